package com.mirodex.notables.Views;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Circle view that draws an animated arc, used like a progress bar.
 */
public class Circle extends View implements ValueAnimator.AnimatorUpdateListener {

    private Paint        paint;
    private RectF        bounds;
    private float        sweepAngle;
    private ValueAnimator animator;

    private int circleSize;

    public Circle(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(0);
    }

    /**
     * Build the circle, initialized to the given sweep angle
     * @param startAngle The sweep angle to start at
     */
    private void initialize(float startAngle) {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);

        int circlePadding = 15;
        paint.setStrokeWidth(circlePadding);
        paint.setColor(Color.parseColor("#B8D94C"));

        // Bounds use circleSize as it is now, so setCircleSize re-initializes to apply a new size.
        // The 15 px inset equals the stroke width.
        bounds = new RectF(circlePadding, circlePadding, circleSize + circlePadding, circleSize + circlePadding);

        sweepAngle = startAngle;

        // Integer degrees from startAngle to 360.
        animator = ValueAnimator.ofInt((int) startAngle, 360);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 270 starts the arc at the top, since Android angles run clockwise from three o'clock.
        canvas.drawArc(bounds, 270, sweepAngle, false, paint);
    }

    /**
     * Starts a repeating animation that sweeps the circle
     * @param totalAnimationTime The duration of one sweep to the full circle
     */
    public void animateCircle(int totalAnimationTime) {
        animator.setDuration(totalAnimationTime);
        // Each call adds another listener to the same animator.
        animator.addUpdateListener(this);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
}

	public void finishAnimationQuickly() {
		animator.cancel();
		// Sweeps from the current angle to 360 over 500 ms, then hides the view. The listener is
		// added after start() but before the animation ends, so onAnimationEnd still fires.
		animator = ValueAnimator.ofInt((int) sweepAngle, 360);
		animator.setDuration(500);
		animator.addUpdateListener(this);
		animator.start();
		animator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {

			}

			@Override
			public void onAnimationEnd(Animator animation) {
                setVisibility(INVISIBLE);
			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}
		});
    }

    /**
     * Remove the spinning circle animation.  Used when it is determined that the spinning
     * progress should stop.
     */
    public void removeProgressAnimation() {
        // Hides the view at once without completing the sweep.
        animator.cancel();
        setVisibility(INVISIBLE);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The value is an Integer, because the animator was built with ofInt.
        sweepAngle = (int) valueAnimator.getAnimatedValue();
        invalidate();
    }

    public void setCircleSize(int circleSize) {
        this.circleSize = circleSize;
        // Re-initializing replaces the paint and the animator, so a color set earlier reverts to
        // the default and the sweep goes back to 0.
        initialize(0);
    }
}
