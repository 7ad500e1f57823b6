/*
 * Shows a tree that fills from the bottom up: the semitransparent tree is drawn centered, and a
 * bottom slice of the white tree, animatedHeight rows tall, is drawn over it. loadBitmaps, called
 * by both constructors, decodes the bitmaps and builds an animator that runs from 1 to the tree's
 * height. animateTree starts that animator with this view as update listener, and each update
 * stores the value and invalidates so onDraw redraws the slice. finishAnimatingTreeQuickly
 * restarts the animator from the height reached, and onDraw cancels it once the slice covers the
 * whole tree.
 */
package com.mirodex.notables.Views;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.mirodex.notables.R;

public class TreeProgressView extends View implements ValueAnimator.AnimatorUpdateListener {

    public final static int DEFAULT_ANIMATION_DURATION = 2000;
    /**
     * Set by finishAnimatingTreeQuickly and not cleared here, so from then on each update adds
     * baseHeight.
     */
    private boolean finishing = false;
    // Starts at the animator's first value, so a draw before animateTree crops a row, not none.
    private int animatedHeight = 1;
    /**
     * Height reached when finishAnimatingTreeQuickly ran; the restarted animator counts again from
     * 1, so updates add this to carry on from there.
     */
    private int baseHeight = 0;
    private Bitmap semitransparentTree;
    private Bitmap whiteTree;
    private Paint paint;
    private ValueAnimator animator;
    private Animator.AnimatorListener animationListener;

    public TreeProgressView(Context context) {
        super(context);
        loadBitmaps();
    }

    public TreeProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadBitmaps();
    }


    private void loadBitmaps() {
        semitransparentTree = BitmapFactory.decodeResource(getResources(), R.drawable.semitransparent_white_tree);
        whiteTree = BitmapFactory.decodeResource(getResources(), R.drawable.white_tree);
        paint = new Paint();
        animator = ValueAnimator.ofInt(1, semitransparentTree.getHeight());
    }


    /**
     * Subtracting the padding and adding it back cancel out, so the size set is the one
     * super.onMeasure measured.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();
        int meassuredWidth = measuredWidth - getPaddingLeft() - getPaddingRight();
        int meassuredHeight = measuredHeight - getPaddingTop() - getPaddingBottom();

        meassuredWidth += getPaddingLeft() + getPaddingRight();
        meassuredHeight += getPaddingTop() + getPaddingBottom();

        setMeasuredDimension(meassuredWidth, meassuredHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Rows of the tree not yet filled. With a 400 px tree and animatedHeight 100, cropTop is
        // 300, so rows 300 to 399 of whiteTree are copied and drawn 300 px below the tree's top,
        // which keeps the fill bottom-aligned.
        int cropTop = semitransparentTree.getHeight() - animatedHeight;
        int width = semitransparentTree.getWidth();
        int height = animatedHeight;
        int left = 0;

        // At cropTop 0 or below the fill is complete, so nothing is drawn in this pass and
        // cancelling the animator makes it report cancel and end to its listeners.
        if (cropTop > 0) {
            Bitmap whiteTreeCropped = Bitmap.createBitmap(whiteTree, left, cropTop, width, height);

            int canvasX = canvas.getWidth() / 2 - semitransparentTree.getWidth() / 2;
            int canvasY = canvas.getHeight() / 2 - semitransparentTree.getHeight() / 2;
            canvas.drawBitmap(semitransparentTree, canvasX, canvasY, paint);
            canvas.drawBitmap(whiteTreeCropped, canvasX, canvasY + cropTop, paint);
        } else {
            animator.cancel();
        }

    }

    public void animateTree(int animationDuration) {
        animator.setDuration(animationDuration >= 0 ? animationDuration : DEFAULT_ANIMATION_DURATION);
        animator.addUpdateListener(this);
        animator.start();
    }

    public void finishAnimatingTreeQuickly() {
        finishing = true;
        // Read before cancel so the restart continues from the height reached so far.
        baseHeight = (int) animator.getAnimatedValue();
        // Removed so this cancel doesn't reach it, then re-added so it hears the restarted run,
        // which ends when onDraw cancels it.
        animator.removeListener(animationListener);
        animator.cancel();
        animator.addListener(animationListener);
        // With a 400 px tree stopped at 300, updates give 301 upward and the fill completes at
        // value 100 of the 1 to 400 range, before the run's end.
        animator.setDuration(DEFAULT_ANIMATION_DURATION);
        animator.start();
    }

    public void addAnimationListener(Animator.AnimatorListener listener) {
        // Only the last listener is kept for the removal in finishAnimatingTreeQuickly; earlier
        // ones stay on the animator.
        animationListener = listener;
        animator.addListener(listener);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The raw value runs from 1 to the tree's height; adding baseHeight can pass that height,
        // which onDraw treats as complete.
        animatedHeight = (int) animation.getAnimatedValue();

        if (finishing) {
            animatedHeight += baseHeight;
        }

        invalidate();
    }
}
