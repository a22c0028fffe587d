/*
 * Builds a new single-thread ScheduledThreadPoolExecutor on each get call, fetching the thread
 * factory from the provider each time. Callers must keep the result if they want to reuse it.
 */
package codepro;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;

public final class ScheduledExecutorFactory implements ValueProvider<Object> {
  public final ValueProvider<ThreadFactory> threadFactoryProvider;

  public ScheduledExecutorFactory(ValueProvider<ThreadFactory> threadFactoryProvider) {
    this.threadFactoryProvider = threadFactoryProvider;
  }

  @Override
  public final Object get() {
    ThreadFactory threadFactory = threadFactoryProvider.get();

    ScheduledThreadPoolExecutor scheduledThreadPoolExecutor = new ScheduledThreadPoolExecutor(1, threadFactory);
    // A constructor call never yields null, so this check always passes here.
    NullCheck.requireNonNull(scheduledThreadPoolExecutor, "Cannot return null from a non-@Nullable @Provides method");
    return scheduledThreadPoolExecutor;
  }
}
