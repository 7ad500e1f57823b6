/*
 * Frame layout that can repeatedly replay a wiggle animation on itself. Enabling posts a
 * self-reposting runnable that starts the wiggle at once and again every five seconds; disabling
 * drops the runnable and clears the handler's queue. Detaching clears the queue without forgetting
 * the runnable, and attaching reposts it. The loop therefore pauses while the view is off screen
 * and resumes when it returns. The handler and the loop are shared by all of these methods.
 */
package com.mirodex.notables.Views;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.mirodex.notables.R;

public class BumpFrameLayout extends FrameLayout {
    Context context;
    /**
     * Gap in milliseconds between restarts of the wiggle; each restart replaces the animation
     * already running.
     */
    public static final int WIGGLE_DELAY_MILLIS = 5000;
    /**
     * Built with the constructing thread's looper, so the loop's posts run on that thread,
     * normally the UI thread.
     */
    final Handler handler = new Handler();
    /** The latest wiggle loop while enabled; it runs only while the view is attached. */
    private Runnable wiggle;
    public BumpFrameLayout(Context context) {
        super(context);
        this.context = context;
    }

    public BumpFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public BumpFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public void enableWiggleAnimation(boolean enable) {
        if (enable) {
            // Each run loads a fresh, endlessly repeating wiggle, starts it on this layout and
            // schedules itself again, so the loop continues until its callbacks are removed.
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    Animation wiggleAnimation = AnimationUtils.loadAnimation(context, R.anim.wiggle);
                    wiggleAnimation.setRepeatCount(Animation.INFINITE);
                     startAnimation(wiggleAnimation);
                    handler.postDelayed(this,WIGGLE_DELAY_MILLIS);
                }
            };
            wiggle = runnable;
            // A zero delay starts the first wiggle on the next pass of the message loop, not after
            // five seconds.
            handler.postDelayed(runnable, 0);
        } else {
            wiggle = null;
            // Passing null removes every pending callback and message on this handler, which stops
            // the re-posting. Clearing wiggle also keeps a later attach from restarting the loop.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (wiggle != null) {
            // Removing before reposting keeps at most one pending copy of this runnable if an
            // earlier post is still queued.
            handler.removeCallbacks(wiggle);
            handler.postDelayed(wiggle, 0);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // A loop left posted would hold the view and its screen and wiggle on unseen.
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }
}
