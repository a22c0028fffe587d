package codepro;

import android.os.Handler;

import java.util.concurrent.Executor;

/**
 * An implementation of {@link Executor} that sends a task as a {@link Runnable} to a {@link
 * Handler}.
 */
public final class HandlerExecutor implements Executor {

  public final Handler handler;

  /**
   * Only the handler is kept. execute returns before r runs.
   */
  public HandlerExecutor(SharedComponent component, Handler handler) {
    this.handler = handler;
  }

  @Override
  public final void execute(Runnable r) {
    // r runs later on the handler's looper thread, in posting order.
    handler.post(r);
  }
}
