/*
 * Turns input-event times in milliseconds into display frame times in nanoseconds. The refresh
 * rate fixes a frame interval and an offset of 80% of it, and start and stop subscribe and
 * unsubscribe the VsyncSampler from getInstance. smoothTime keeps state between calls: from the
 * sixth distinct input time on, it predicts each time from the average frame length since an
 * anchor. It restarts from the current times after a jump, and it snaps the result to the nearest
 * sampled vsync minus the offset when the sampler's vsync time is nonzero.
 */
package codepro;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.WindowManager;

/**
 * Smooths timestamps and aligns them to the display's vsync, based on the display's refresh rate.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public final class VsyncTimeSmoother {

    public final boolean hasRefreshRate;
  public final VsyncSampler vsyncSampler;
  public final long frameIntervalNanos;
  public final long offsetNanos;

  public long lastInputTime;
  public long lastSmoothedTime;
  public long prevSmoothedTime;

  public boolean active;
  public long baseTime;
  public long anchorTime;
  public long frameCount;

  /**
   * Initializes the smoother.
   *
   * @param context The {@link Context}.
   */
  public VsyncTimeSmoother(Context context) {
    // Uses the default display's refresh rate, or -1, the unknown marker, when there is no default
    // display.
    this(((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay() !=
        null ? ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
        .getDefaultDisplay().getRefreshRate() : -1);
  }

  public VsyncTimeSmoother(double refreshRate) {
      // -1 means the refresh rate is unknown. Then vsyncSampler is null, both intervals are -1, and
      // start and stop leave the sampler alone.
      hasRefreshRate = refreshRate != -1;
    if (hasRefreshRate) {
      vsyncSampler = VsyncSampler.getInstance();
      // At 60 Hz the interval is 1000000000/60 = 16666666 ns, and the offset is 80% of it,
      // 13333332 ns.
      frameIntervalNanos = (long) (1000000000L/refreshRate);
      offsetNanos = (frameIntervalNanos * 80) / 100;
    } else {
      vsyncSampler = null;
      frameIntervalNanos = -1;
      offsetNanos = -1;
    }
  }

  /** Starts the smoother. */
  public void start() {
    if (hasRefreshRate) {
      vsyncSampler.subscribe();
    }
  }

  /** Stops the smoother. */
  public void stop() {
    active = false;
    if (hasRefreshRate) {
      vsyncSampler.unsubscribe();
    }
  }

  /** Maps the input timestamp to vsync aligned timestamp. */
  public long smoothTime(long inputEventTimeMs, long systemTimeNs) {
    long inputEventTimeNs = inputEventTimeMs * 1000000;
    long smoothedTimeNs;
    if (active) {
      // A repeated input time does not count as a new frame, so prevSmoothedTime advances only
      // once per distinct timestamp.
      if (inputEventTimeMs != lastInputTime) {
        frameCount++;
        prevSmoothedTime = lastSmoothedTime;
      }
      if (frameCount >= 6) {
        long avgFrameDuration = (inputEventTimeNs - anchorTime) / frameCount;
        smoothedTimeNs = prevSmoothedTime + avgFrameDuration;
        if (isTimeJump(smoothedTimeNs, systemTimeNs)) {
          active = false;
          smoothedTimeNs = inputEventTimeNs;
        } else {
          systemTimeNs = baseTime + smoothedTimeNs - anchorTime;
        }
      } else {
        smoothedTimeNs = inputEventTimeNs;
        if (isTimeJump(smoothedTimeNs, systemTimeNs)) {
          active = false;
        }
      }
    } else {
      smoothedTimeNs = inputEventTimeNs;
    }
    if (!active) {
      baseTime = systemTimeNs;
      anchorTime = inputEventTimeNs;
      frameCount = 0;
      active = true;
    }
    lastInputTime = inputEventTimeMs;
    lastSmoothedTime = smoothedTimeNs;
    if (vsyncSampler != null && vsyncSampler.vsyncTimeNs != 0) {
      return findBestVsyncTime(systemTimeNs) - offsetNanos;
    }
    return systemTimeNs;
  }

  public boolean isTimeJump(long desiredTimeNs, long actualTimeNs) {
    // A jump is a gap of more than 20 ms between the time elapsed on the system clock since
    // baseTime and the time elapsed on the input clock since anchorTime.
    long threshold = 20000000;
    return Math.abs(actualTimeNs - baseTime - (desiredTimeNs - anchorTime)) > threshold;
  }

  private long findBestVsyncTime(long systemTimeNs) {
    long vsyncTimeNs = vsyncSampler.vsyncTimeNs;
    // Steps from the last sampled vsync in whole frames, then returns the nearer of the two vsyncs
    // around systemTimeNs. With vsync 1000, interval 100 and system time 1250, the grid point 1200
    // is below 1250, so the candidates are 1200 and 1300. Each is 50 away, and the tie returns
    // 1200.
    long predictedVsyncs = vsyncTimeNs +
        ((systemTimeNs - vsyncTimeNs) / frameIntervalNanos) * frameIntervalNanos;
    if (systemTimeNs <= predictedVsyncs) {
      vsyncTimeNs = predictedVsyncs - frameIntervalNanos;
    } else {
      vsyncTimeNs = predictedVsyncs;
      predictedVsyncs += frameIntervalNanos;
    }
    return predictedVsyncs - systemTimeNs < systemTimeNs - vsyncTimeNs
        ? predictedVsyncs : vsyncTimeNs;
  }
}
