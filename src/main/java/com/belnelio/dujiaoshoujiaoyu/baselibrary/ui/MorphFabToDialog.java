/*
 * Animates a shared element between a round button and a dialog: ChangeBounds moves and resizes
 * the view, and a second animator changes the corner radius of a rounded-rectangle outline that
 * the view is clipped to. Both capture passes record the view's smaller side, and half of that
 * side is the radius of the circle. createAnimator joins the bounds animator and the radius
 * animator in one AnimatorSet. The toFab flag is fixed at construction and only sets which way the
 * radius runs.
 */
package com.belnelio.dujiaoshoujiaoyu.baselibrary.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.graphics.Outline;
import android.transition.ChangeBounds;
import android.transition.TransitionValues;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;

/**
 * Shared-element transition from a round button to a dialog: the bounds change as in ChangeBounds
 * while the view's outline goes from a circle to a rectangle with slightly rounded corners.
 */
public class MorphFabToDialog extends ChangeBounds {

    /**
     * Key under which captureSize stores the smaller side in TransitionValues.values;
     * createAnimator reads the size back with the same key.
     */
    private static final String PROPNAME_SIZE = "dujiaoshou:morph:size";
    /**
     * Dialog corner radius in dp; createAnimator multiplies it by screen density, so on a density
     * of 3 it becomes 12 px.
     */
    private static final float DIALOG_CORNER_DP = 4;

    /**
     * False runs button to dialog, true runs dialog to button; it picks which captured size gives
     * the circle and the direction of the radius animation.
     */
    private final boolean toFab;

    public MorphFabToDialog() {
        this(false);
    }

    /**
     * @param toFab true plays the morph the other way, from the dialog back to the button
     */
    protected MorphFabToDialog(boolean toFab) {
        this.toFab = toFab;
    }

    @Override
    public void captureStartValues(TransitionValues transitionValues) {
        super.captureStartValues(transitionValues);
        captureSize(transitionValues);
    }

    @Override
    public void captureEndValues(TransitionValues transitionValues) {
        super.captureEndValues(transitionValues);
        captureSize(transitionValues);
    }

    /**
     * Keeps min(width, height) so that half of it is a radius that still makes a full circle on a
     * view that is not square; a 56x60 view stores 56.
     */
    private void captureSize(TransitionValues transitionValues) {
        View view = transitionValues.view;
        transitionValues.values.put(PROPNAME_SIZE, Math.min(view.getWidth(), view.getHeight()));
    }

    @Override
    public Animator createAnimator(ViewGroup sceneRoot, TransitionValues startValues, TransitionValues endValues) {
        Animator bounds = super.createAnimator(sceneRoot, startValues, endValues);
        // With no bounds animator, or with either side of the capture missing, there is nothing to
        // morph, so the ChangeBounds result (possibly null) is returned unchanged.
        if (bounds == null || startValues == null || endValues == null) {
            return bounds;
        }
        final View view = endValues.view;
        float dialogCorner = DIALOG_CORNER_DP * view.getResources().getDisplayMetrics().density;
        // The circle radius comes from the button's side: the start values when going to the
        // dialog, the end values when going back; a captured size of 168 gives 84.
        float fabCorner = (int) (toFab ? endValues : startValues).values.get(PROPNAME_SIZE) / 2f;
        // A one-element array lets the outline provider and the update listener share one mutable
        // radius; it starts at the starting shape's radius, so the first outline drawn before any
        // tick already matches.
        final float[] corner = {toFab ? dialogCorner : fabCorner};
        // Without clipping, the outline would only shape the shadow and the content would still
        // draw as a rectangle.
        view.setClipToOutline(true);
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), corner[0]);
            }
        });
        ValueAnimator cornerAnimator = toFab ? ValueAnimator.ofFloat(dialogCorner, fabCorner) : ValueAnimator.ofFloat(fabCorner, dialogCorner);
        cornerAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                corner[0] = (float) animation.getAnimatedValue();
                // Makes the system call getOutline again, which picks up the new corner[0];
                // without it the outline would keep its old radius.
                view.invalidateOutline();
            }
        });
        AnimatorSet set = new AnimatorSet();
        set.playTogether(bounds, cornerAnimator);
        return set;
    }
}
