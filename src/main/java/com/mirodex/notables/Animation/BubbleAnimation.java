/*
 * Scatters four coloured bubble images at random screen positions behind the container's existing
 * children, then gives each a one-second fade-in followed by a slow drift. The constructor builds
 * and places the bubbles, and runBubblesAnimation attaches the first animation to each one. Each
 * bubble has its own listener on the drift, whose end handler calls animateBubble again with new
 * random offsets, so after the first call every bubble keeps looping on its own.
 */
package com.mirodex.notables.Animation;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.mirodex.notables.R;
import com.mirodex.notables.utilities.DisplayUtils;

import java.util.Random;

public class BubbleAnimation {

    private static final String TAG = BubbleAnimation.class.getSimpleName();

    private ViewGroup container;
    private ImageView blueBubble;
    private ImageView greenBubble;
    private ImageView purpleBubble;
    private ImageView redBubble;
    private Context context;
    private final Random random;

    /**
     * The order matters: context and random must be set before initBubbles, which builds the
     * ImageViews from the context and places them using random. The listener fields are instance
     * initializers, so they already exist when this body runs.
     */
    public BubbleAnimation(ViewGroup containerView) {
        this.container = containerView;
        this.context = containerView.getContext();
        random = new Random();
        initBubbles();
    }

    public void runBubblesAnimation() {
        animateBubble(blueBubble, blueListener);
        animateBubble(greenBubble, greenListener);
        animateBubble(purpleBubble, purpleListener);
        animateBubble(redBubble, redListener);
    }

    private void initBubbles() {
        blueBubble = new ImageView(context);
        blueBubble.setImageResource(R.drawable.anim_bubble_blue);
        greenBubble = new ImageView(context);
        greenBubble.setImageResource(R.drawable.anim_bubble_green);
        purpleBubble = new ImageView(context);
        purpleBubble.setImageResource(R.drawable.anim_bubble_purple);
        redBubble = new ImageView(context);
        redBubble.setImageResource(R.drawable.anim_bubble_red);

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        randomizePosition(blueBubble);
        // Index 0 puts each bubble behind every child already in the container; since each later
        // bubble is also inserted at 0, the final order is red, purple, green, blue, then the
        // original children.
        container.addView(blueBubble, 0, layoutParams);
        randomizePosition(greenBubble);
        container.addView(greenBubble, 0, layoutParams);
        randomizePosition(purpleBubble);
        container.addView(purpleBubble, 0, layoutParams);
        randomizePosition(redBubble);
        container.addView(redBubble, 0, layoutParams);
    }

    /**
     * nextInt returns a value in [0, bound), so the bubble's top-left corner can land anywhere on
     * screen; a zero or negative screen size makes nextInt throw IllegalArgumentException.
     */
    private void randomizePosition(View view) {
        int xBound = DisplayUtils.getScreenWidth();
        int yBound = DisplayUtils.getScreenHeight();
        int randomX = random.nextInt(xBound);
        int randomY = random.nextInt(yBound);
        view.setX(randomX);
        view.setY(randomY);
    }

    private void animateBubble(final ImageView bubble, Animation.AnimationListener listener) {
        Random rand = new Random();
        float fromXDelta = 0;
        float toXDelta = 1;
        float fromYDelta = 0;
        float toYDelta = 1;

        // nextFloat() * 2 - 1 maps [0, 1) to [-1, 1); with RELATIVE_TO_SELF the value is a
        // fraction of the bubble's own size, so 0.75 becomes 0.5, half its width.
        fromXDelta = rand.nextFloat() * 2 - 1;
        fromYDelta = rand.nextFloat() * 2 - 1;

        // Only one axis gets a random end point; the other keeps its end of 1, one full bubble
        // size from the placed position, which the drift never changes.
        boolean xOrYToMove = rand.nextBoolean();
        if (xOrYToMove) {
            toXDelta = rand.nextFloat() * 2 - 1;
        } else {
            toYDelta = rand.nextFloat() * 2 - 1;
        }

        Animation alphaAnimation = new AlphaAnimation(0f, 1f);
        alphaAnimation.setDuration(1000);

        TranslateAnimation moveAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromXDelta, Animation.RELATIVE_TO_SELF, toXDelta,
                Animation.RELATIVE_TO_SELF, fromYDelta, Animation.RELATIVE_TO_SELF, toYDelta);
        moveAnimation.setDuration(25 * 1000);
        moveAnimation.setInterpolator(new LinearInterpolator());
        moveAnimation.setFillAfter(true);
        moveAnimation.setFillEnabled(true);
        moveAnimation.setAnimationListener(listener);
        // The drift waits for the 1000 ms fade-in and then runs 25 seconds, ending at 26000 ms;
        // the listener sits on this animation, not the set, so each loop restarts when the drift
        // ends.
        moveAnimation.setStartOffset(1000);

        Animation fadeOut = new AlphaAnimation(1f, 0f);
        fadeOut.setDuration(1000);
        fadeOut.setStartOffset(26000);

        // false lets each child keep its own interpolator, so the drift stays linear.
        AnimationSet bubbleAnimationSet = new AnimationSet(false);
        bubbleAnimationSet.addAnimation(alphaAnimation);
        bubbleAnimationSet.addAnimation(moveAnimation);

        bubble.setAnimation(bubbleAnimationSet);
    }

    private Animation.AnimationListener blueListener = new OnAnimationEndListener() {
        @Override
        public void onAnimationEnd(Animation animation) {
            animateBubble(blueBubble, blueListener);
        }
    };

    private Animation.AnimationListener greenListener = new OnAnimationEndListener() {
        @Override
        public void onAnimationEnd(Animation animation) {
            animateBubble(greenBubble, greenListener);
        }
    };

    private Animation.AnimationListener purpleListener = new OnAnimationEndListener() {
        @Override
        public void onAnimationEnd(Animation animation) {
            animateBubble(purpleBubble, purpleListener);
        }
    };

    private Animation.AnimationListener redListener = new OnAnimationEndListener() {
        @Override
        public void onAnimationEnd(Animation animation) {
            animateBubble(redBubble, redListener);
        }
    };
}
