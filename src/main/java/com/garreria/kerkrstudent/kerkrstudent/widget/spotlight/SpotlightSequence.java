/*
 * Runs a series of spotlight targets over an activity. start() adds a SpotlightOverlay to the
 * window's decor view and fades it to 0.7 alpha over 500 ms. When that fade ends, the first
 * target's view is attached and its hole expands. Each tap on the overlay removes the head target
 * and collapses its hole. The collapse's onHidden then shows the next target; once the list is
 * empty, it fades the overlay out, removes it and notifies the dismiss listener. The activity and
 * overlay references are static weak references shared by all instances, and they are rewritten
 * whenever a sequence is created or started.
 */
package com.garreria.kerkrstudent.kerkrstudent.widget.spotlight;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

public class SpotlightSequence {

    private static final TimeInterpolator defaultInterpolator = new DecelerateInterpolator(2f);
    /**
     * Static, so creating any new sequence repoints this for every instance.
     */
    private static WeakReference<Activity> activityRef;
    private static WeakReference<SpotlightOverlay> overlayRef;

    /**
     * Used for each hole's expand and collapse; the overlay fades always take 500 ms.
     */
    private long duration = 1000L;
    private ArrayList<SpotlightTarget> targets;
    private TimeInterpolator interpolator = defaultInterpolator;
    private StartListener startListener;
    private DismissListener dismissListener;

    private SpotlightSequence(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public static SpotlightSequence of(@NonNull Activity activity) {
        return new SpotlightSequence(activity);
    }

    private static Context getContext() {
        return activityRef.get();
    }

    private static SpotlightOverlay getOverlay() {
        return overlayRef.get();
    }

    private void showOverlay() {
        if (getContext() == null) {
            throw new RuntimeException("context is null");
        }

        Window window = ((Activity) getContext()).getWindow();
        ViewGroup decor = (ViewGroup) window.getDecorView();
        SpotlightOverlay overlay = new SpotlightOverlay(getContext());

        overlayRef = new WeakReference<>(overlay);
        overlay.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        decor.addView(overlay);
        overlay.setListener(new SpotlightOverlay.OverlayListener() {
            @Override
            public void onHidden() {
                // After a collapse, a non-empty list means the tapped target is already gone and
                // the new head is shown; an empty list ends the sequence.
                if (targets != null && targets.size() > 0) {
                    showTarget();

                } else {
                    fadeOut();
                }
            }

            @Override
            public void onClick() {
                advanceTarget();
            }
        });

        fadeIn();
    }

    private void showTarget() {
        if (targets == null || !(targets.size() > 0)) {
            return;
        }

        SpotlightTarget target = targets.get(0);
        // Only the current target's view is kept in the overlay. A target without a view (EMPTY)
        // shows its circle alone.
        getOverlay().removeAllViews();
        if (target.getView() != null) {
            getOverlay().addView(target.getView());
        }
        // Reads the head without removing it; removal happens only on a tap in advanceTarget, so
        // the head stays current while its hole is open.
        getOverlay().expandAt(target.getCenter().x, target.getCenter().y, target.getRadius(), duration, interpolator);
    }

    private void fadeIn() {
        // The startListener fires as this fade begins, and the first hole opens only when it ends.
        ObjectAnimator animator = ObjectAnimator.ofFloat(getOverlay(), "alpha", 0, .7f);
        animator.setDuration(500);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                if (startListener != null) {
                    startListener.onStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                showTarget();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animator.start();
    }

    private void advanceTarget() {
        if (targets == null || !(targets.size() > 0)) {
            return;
        }

        // Removing before collapsing makes onHidden see only the remaining targets: with three
        // targets, the first tap leaves two, and the third tap leaves none, which triggers
        // fadeOut.
        SpotlightTarget target = targets.remove(0);
        getOverlay().collapse(target.getRadius(), duration, interpolator);
    }

    private void fadeOut() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(getOverlay(), "alpha", .7f, 0);
        animator.setDuration(500);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                Window window = ((Activity) getContext()).getWindow();
                ViewGroup decor = (ViewGroup) window.getDecorView();
                // The overlay is removed from the decor view before the dismiss listener runs.
                decor.removeView(getOverlay());
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animator.start();
    }

    public SpotlightSequence setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public SpotlightSequence setInterpolator(TimeInterpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    public SpotlightSequence setDismissListener(@NonNull DismissListener dismissListener) {
        this.dismissListener = dismissListener;
        return this;
    }

    public SpotlightSequence setStartListener(@NonNull StartListener startListener) {
        this.startListener = startListener;
        return this;
    }

    public <T extends SpotlightTarget> SpotlightSequence setTargets(@NonNull T... targets) {
        // The varargs are copied into a new ArrayList because Arrays.asList is fixed-size and
        // advanceTarget removes from the front.
        this.targets = new ArrayList<>(Arrays.asList(targets));
        return this;
    }

    /**
     * Each call builds and adds a fresh overlay and repoints the shared overlay reference.
     */
    public void start() {
        showOverlay();
    }
}
