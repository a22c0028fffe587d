package codepro;

/**
 * Passes the event's source, details and error to a failure listener.
 */
public final class ResultErrorConsumer implements ListenerAction {

  public final FailureEvent event;
  public final Throwable error;

  public ResultErrorConsumer(FailureEvent event, Throwable error) {
    this.event = event;
    this.error = error;
  }

  /**
   * listener must be a FailureListener and the event source an EventSource, or a
   * ClassCastException is thrown.
   */
  @Override
  public final void accept(Object listener) {
    ((FailureListener) listener).onFailure((EventSource) event.getSource(), event.getDetails(), error);
  }
}
