/*
 * Full-window dimming layer that paints a solid color and clears a circle at a given center. The
 * circle's radius is the current value of a ValueAnimator. expandAt animates it from zero up to
 * the radius, and collapse animates it back to zero and reports onHidden when it ends. Every frame
 * invalidates the view, so onDraw repaints the hole. Taps reach the single OverlayListener as
 * onClick only while a circle stands open and no animation is running.
 */
package com.garreria.kerkrstudent.kerkrstudent.widget.spotlight;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.FrameLayout;

import com.solvimex.kerkrstudent2.R;

@SuppressLint("ViewConstructor")
class SpotlightOverlay extends FrameLayout {

    private final Paint fillPaint = new Paint();
    private final Paint holePaint = new Paint();
    private PointF center = new PointF();
    private ValueAnimator animator;
    private OverlayListener listener;

    public SpotlightOverlay(@NonNull Context context) {
        super(context, null);
        init();
    }

    private void init() {
        bringToFront();
        setWillNotDraw(false);

        // The offscreen layer is what lets the CLEAR-mode circle erase only this view's fill, so
        // the content underneath shows through the hole.
        setLayerType(View.LAYER_TYPE_HARDWARE, null);

        holePaint.setAntiAlias(true);
        holePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));


        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                // A tap counts only when an animator exists, is idle and holds a radius above
                // zero, as after an expand finishes; taps during either animation or after a
                // collapse are dropped.
                if (animator != null && !animator.isRunning() && (Float) animator.getAnimatedValue() > 0) {
                    if (listener != null) {
                        listener.onClick();
                    }
                }
            }
        });
    }

    void expandAt(float x, float y, float radius, long duration, TimeInterpolator interpolator) {
        center.set(x, y);

        // Each call replaces the previous animator, and onDraw always reads the latest one, so the
        // hole grows from 0 to radius over duration.
        animator = ValueAnimator.ofFloat(0, radius);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                invalidate();
            }
        });

        animator.setInterpolator(interpolator);
        animator.setDuration(duration);
        animator.start();
    }

    void collapse(float radius, long duration, TimeInterpolator interpolator) {
        animator = ValueAnimator.ofFloat(radius, 0);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                invalidate();
            }
        });
        // Only the collapse reports completion; SpotlightSequence relies on onHidden to show the
        // next target or to fade out.
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (listener != null) {
                    listener.onHidden();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animator.setInterpolator(interpolator);
        animator.setDuration(duration);
        animator.start();
    }

    public void setListener(OverlayListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        fillPaint.setColor(ContextCompat.getColor(getContext(), R.color.spot_background));
        // The fill color is looked up on every draw and covers the whole canvas before the hole is
        // cut.
        canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), fillPaint);
        // Until the first expand there is no animator, so only the fill is drawn.
        if (animator != null) {
            canvas.drawCircle(center.x, center.y, (Float) animator.getAnimatedValue(), holePaint);
        }

    }

    interface OverlayListener {
        void onHidden();

        void onClick();
    }
}
