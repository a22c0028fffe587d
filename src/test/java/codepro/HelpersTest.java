/*
 * Plain JUnit tests of small value, combinator, threading, provider and listener helpers. Each
 * test builds its object directly and checks the identity or equality of what comes back.
 */
package codepro;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import org.junit.Test;

public class HelpersTest {
    @Test
    public void equalEventsAreEqualAndHashAlike() {
        EventData<String> a = new EventData<>(null, "p", EventPriority.HIGH);
        EventData<String> b = new EventData<>(null, "p", EventPriority.HIGH);
        assertEquals(a, b);
        assertEquals(a.hashCode(), b.hashCode());
        // Only the first argument differs, null against 1, and that alone makes the two unequal.
        assertNotEquals(a, new EventData<>(1, "p", EventPriority.HIGH));
    }

    @Test(expected = NullPointerException.class)
    public void nullPayloadIsRefused() {
        // The payload is required; a null payload throws.
        new EventData<>(1, null, EventPriority.LOW);
    }

    @Test
    public void combinerPairsConditionAndBranch() {
        ConditionChain.Condition c = new ConditionChain.Condition();
        ConditionChain.Branch b = new ConditionChain.Branch();
        // combine returns a ConditionChain that holds the very same two objects.
        ConditionChain chain = (ConditionChain) CombinerSingleton.getInstance().combine(c, b);
        assertSame(c, chain.condition);
        assertSame(b, chain.branch);
    }

    @Test
    public void workerTaskRunsOnAnotherThread() throws Exception {
        Thread[] seen = new Thread[2];
        WorkerTask task = new WorkerTask() {
            @Override
            public void doWork() {
                seen[0] = Thread.currentThread();
                seen[1] = worker;
            }
        };
        // The timeout makes a hang fail the test instead of blocking the run.
        task.submitTask().get(5, TimeUnit.SECONDS);
        assertNotSame(Thread.currentThread(), seen[0]);
        // worker was the running thread during doWork and is null once doWork returns.
        assertSame(seen[0], seen[1]);
        assertNull(task.worker);
    }

    @Test
    public void providerFactoryBuildsNewBindingEachCall() {
        AppModule app = new AppModule();
        ConfigModule config = new ConfigModule();
        ProviderFactory f = ProviderFactory.create(() -> app, () -> config);
        AppConfigBinding first = (AppConfigBinding) f.get();
        assertSame(app, first.app);
        assertSame(config, first.config);
        // Each get builds a new binding from the same provided modules.
        assertNotSame(first, f.get());
    }

    @Test
    public void scheduledExecutorRunsOnFactoryThread() throws Exception {
        List<Thread> made = new ArrayList<>();
        // The supplied thread factory records every thread it makes.
        ScheduledExecutorService s = (ScheduledExecutorService) new ScheduledExecutorFactory(
                () -> r -> { Thread t = new Thread(r); made.add(t); return t; }).get();
        Thread ran = s.schedule(Thread::currentThread, 1, TimeUnit.MILLISECONDS).get();
        s.shutdown();
        // The scheduled call ran on the one thread the factory made.
        assertEquals(Arrays.asList(ran), made);
    }

    @Test
    public void dispatcherAndErrorConsumerReachListeners() {
        List<Object> got = new ArrayList<>();
        ResultSource src = new ResultSource();
        src.result = new Outcome();
        src.extras = "x";
        new ResultDispatcher(src).accept((ResultListener) (r, e) -> got.addAll(Arrays.asList(r, e)));
        FailureEvent ev = new FailureEvent();
        ev.source = new EventSource();
        ev.details = "d";
        Throwable err = new Throwable();
        new ResultErrorConsumer(ev, err).accept(
                (FailureListener) (s, d, t) -> got.addAll(Arrays.asList(s, d, t)));
        // Both consumers pass their parts to the listener in order: result and extras first, then
        // source, details and the throwable.
        assertEquals(Arrays.asList(src.result, "x", ev.source, "d", err), got);
    }
}
