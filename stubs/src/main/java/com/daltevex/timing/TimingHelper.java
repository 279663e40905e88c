// Stand-in for the maker's library, which can't be had here: makes the animators of a zoom.
package com.daltevex.timing;

import java.util.concurrent.TimeUnit;

import org.jdesktop.core.animation.timing.Animator;
import org.jdesktop.core.animation.timing.TimingSource;
import org.jdesktop.core.animation.timing.sources.ScheduledExecutorTimingSource;

public class TimingHelper {
    private static TimingSource timingSource;

    /**
     * Stops a running previous animator when asked; null for a duration of 0, else a new animator
     * on one timing source, started on the first call that needs it.
     */
    public static synchronized Animator getAnimator(Animator previous, long millis, boolean stopPrevious) {
        if (stopPrevious && previous != null && previous.isRunning()) {
            previous.stop();
        }
        if (millis == 0) {
            return null;
        }
        if (timingSource == null) {
            timingSource = new ScheduledExecutorTimingSource();
            timingSource.init();
        }
        return new Animator.Builder(timingSource).setDuration(millis, TimeUnit.MILLISECONDS).build();
    }
}
