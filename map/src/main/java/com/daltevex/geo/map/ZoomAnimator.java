/*
 * Moves the view's zoom models from their current state to a target selection over time. Position,
 * extent and factor are interpolated linearly by the progress of a timed interpolator that runs
 * from 0 to 1. Each step writes both models and clears the shape cache while holding the view's
 * lock. stopWork sets a volatile flag that the loop checks after each step, so a cancelled run
 * ends after at most one more step.
 */
package com.daltevex.geo.map;

import com.daltevex.soom.lens.zoom.selection.ZoomSelection;
import com.daltevex.util.animation.TimedInterpolator;

class ZoomAnimator extends MapWorker {
    /**
     * Volatile so that a write from the stopping thread is seen by the animation loop.
     */
    private volatile boolean cancelled;
    final ZoomSelection target;

    ZoomAnimator(GeoMapView view, ZoomSelection selection) {
        super(view);
        cancelled = false;
        target = selection;
    }

    @Override
    public void run() {
        // The start state is captured once, so every step interpolates from the same origin rather
        // than from the previous step.
        double startXExtent = view.xZoomModel.getExtent();
        double startYExtent = view.yZoomModel.getExtent();
        double startX = view.xZoomModel.getPosition();
        double startY = view.yZoomModel.getPosition();
        double startXFactor = view.xZoomModel.getFactor();
        double startYFactor = view.yZoomModel.getFactor();
        // interpolate from the current zoom state towards the target selection
        TimedInterpolator interpolation = new TimedInterpolator(0.0, 1.0, 2000);
        // For example, a start x extent of 10, a target width of 30 and a progress of 0.25 give 10
        // + 0.25 * 20 = 15. Both axes use the selection's single factor as their target. The
        // do-while performs at least one step, even if stopWork was called before run.
        do {
            double progress = interpolation.getValue();
            double xExtent = startXExtent + progress * (target.getWidth() - startXExtent);
            double yExtent = startYExtent + progress * (target.getHeight() - startYExtent);
            double x = startX + progress * (target.getX() - startX);
            double y = startY + progress * (target.getY() - startY);
            double xFactor = startXFactor + progress * (target.getFactor() - startXFactor);
            double yFactor = startYFactor + progress * (target.getFactor() - startYFactor);
            synchronized (view.lock) {
                view.xZoomModel.setRange(x, xExtent);
                view.yZoomModel.setRange(y, yExtent);
                view.xZoomModel.setFactor(xFactor);
                view.yZoomModel.setFactor(yFactor);
                view.shapeCache.clear();
                view.repaint();
            }
        } while (!interpolation.isFinished() && !cancelled);
    }

    @Override
    public void stopWork() {
        cancelled = true;
    }
}
