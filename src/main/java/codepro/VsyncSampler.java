/*
 * Keeps a singleton that records the latest display frame time. subscribe and unsubscribe only
 * post messages. handleMessage counts subscribers on the sampler's own looper thread, starts frame
 * callbacks for the first and removes them after the last. doFrame writes each frame time into a
 * volatile field that any thread can read.
 */
package codepro;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.Choreographer;

/**
 * Samples the display's vsync time from {@link Choreographer} frame callbacks on a thread of its
 * own, for as long as at least one subscriber is there.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public final class VsyncSampler implements Choreographer.FrameCallback, Handler.Callback {
    /**
     * Created when the class loads, which also starts its looper thread.
     */
    private static final VsyncSampler INSTANCE = new VsyncSampler();

    private static final int MSG_SUBSCRIBE = 0;
    private static final int MSG_UNSUBSCRIBE = 1;

    /**
     * The latest sampled vsync time, or 0 before the first frame callback. It keeps its last value
     * when the last subscriber leaves.
     */
    public volatile long vsyncTimeNs;

    /**
     * Its messages run one at a time on the sampler's thread, so the subscriber count needs no
     * lock.
     */
    private final Handler handler;
    // Both are used only on the handler's thread.
    private Choreographer choreographer;
    private int subscribers;

    private VsyncSampler() {
        HandlerThread thread = new HandlerThread("VsyncSampler");
        thread.start();
        handler = new Handler(thread.getLooper(), this);
    }

    public static VsyncSampler getInstance() {
        return INSTANCE;
    }

    public void subscribe() {
        handler.sendEmptyMessage(MSG_SUBSCRIBE);
    }

    public void unsubscribe() {
        handler.sendEmptyMessage(MSG_UNSUBSCRIBE);
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        vsyncTimeNs = frameTimeNanos;
        // A frame callback fires only once, so it is posted again to sample the next frame as
        // well.
        choreographer.postFrameCallback(this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_SUBSCRIBE:
                if (choreographer == null) {
                    // A Choreographer belongs to the looper of the thread that asks for it.
                    choreographer = Choreographer.getInstance();
                }
                subscribers++;
                // Only the first subscriber posts the callback. For example, two subscribes leave
                // the count at 2 with one callback pending, and only the second unsubscribe
                // removes it.
                if (subscribers == 1) {
                    choreographer.postFrameCallback(this);
                }
                return true;
            case MSG_UNSUBSCRIBE:
                subscribers--;
                if (subscribers == 0) {
                    choreographer.removeFrameCallback(this);
                }
                return true;
            default:
                return false;
        }
    }
}
