// Stand-in for the maker's library, which can't be had here: a value moving linearly over time.
package com.daltevex.util.animation;

/**
 * Moves from from to to over the duration, counted from when it is made.
 */
public class TimedInterpolator {
    private final double from;
    private final double to;
    private final long durationMillis;
    private final long start = System.currentTimeMillis();
    private boolean finished;

    public TimedInterpolator(double from, double to, long durationMillis) {
        this.from = from;
        this.to = to;
        this.durationMillis = durationMillis;
    }

    public double getValue() {
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed >= durationMillis) {
            finished = true;
            return to;
        }
        return from + (to - from) * elapsed / durationMillis;
    }

    /**
     * True once getValue has returned to.
     */
    public boolean isFinished() {
        return finished;
    }
}
