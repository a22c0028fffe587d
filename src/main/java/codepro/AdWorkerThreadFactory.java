/*
 * Gives each new thread the fixed AdWorker(SCION_TASK_EXECUTOR) name plus a number from an atomic
 * counter starting at 1, so names stay distinct even when threads are created concurrently.
 */
package codepro;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class AdWorkerThreadFactory implements ThreadFactory {

  public final AtomicInteger threadCounter = new AtomicInteger(1);

  public AdWorkerThreadFactory(AdTaskExecutors executors){}

  @Override
  public final Thread newThread(Runnable r) {
    int count = threadCounter.getAndIncrement();
    String taskName = "AdWorker(SCION_TASK_EXECUTOR) #" + count;
    return new Thread(r, taskName);
  }
}
