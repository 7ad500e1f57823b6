package com.mirodex.notables;

import android.animation.AnimatorListenerAdapter;

/**
 * An animator listener for those that only act when the animator ends.
 */
public abstract class EndAnimatorListener extends AnimatorListenerAdapter {
}
