// Stand-in for the maker's library, which can't be had here: animates the window of a range.
package com.daltevex.timing;

import com.daltevex.util.range.MBoundedRangeModel;

import org.jdesktop.core.animation.timing.Animator;
import org.jdesktop.core.animation.timing.TimingTargetAdapter;

/**
 * Moves the range's window from where it is when the animation begins to value x1, extent x2 - x1.
 */
public class BoundedRangeTimingTarget extends TimingTargetAdapter {
    private final MBoundedRangeModel range;
    private final double x1;
    private final double x2;
    private double startValue;
    private double startExtent;

    public BoundedRangeTimingTarget(MBoundedRangeModel range, double x1, double x2) {
        this.range = range;
        this.x1 = x1;
        this.x2 = x2;
    }

    @Override
    public void begin(Animator source) {
        startValue = range.getValue();
        startExtent = range.getExtent();
    }

    @Override
    public void timingEvent(Animator source, double fraction) {
        range.setValue(this, startValue + (x1 - startValue) * fraction,
                startExtent + (x2 - x1 - startExtent) * fraction);
    }
}
