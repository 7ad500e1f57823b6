/*
 * Puts a fragment into an activity's container in one committed transaction, either replacing what
 * is there or adding over it, with an optional slide animation and back stack entry.
 */
package com.mirodex.notables.utilities;

import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.mirodex.notables.R;

public final class FragmentUtils {

    /**
     * Animation choices for replaceFragment; any value other than RIGHT_LEFT or BOTTOM_UP, NONE
     * included, sets no custom animations.
     */
    public static final int NONE = 0;
    public static final int RIGHT_LEFT = 1;
    public static final int BOTTOM_UP = 2;

    public static void replaceFragment(FragmentActivity activity, Fragment replaceFrag, String tag, @IdRes int layoutId, int animation, boolean addToBackStack) {
        // Uses replace rather than add.
        replaceFragment(activity, replaceFrag, tag, layoutId, animation, addToBackStack, false);
    }

    public static void replaceFragment(FragmentActivity activity, Fragment replaceFrag, String tag, @IdRes int layoutId, int animation, boolean addToBackStack, boolean add) {
        // A null activity makes the call do nothing.
        if (activity != null) {
            android.support.v4.app.FragmentManager fragmentManager = activity.getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            switch (animation) {
                case RIGHT_LEFT:
                    // The four animations are enter, exit, then pop enter and pop exit, so going
                    // back slides the opposite way.
                    fragmentTransaction.setCustomAnimations(
                            R.anim.slide_in_right,
                            R.anim.slide_out_left,
                            R.anim.slide_in_left,
                            R.anim.slide_out_right
                    );
                    break;
                case BOTTOM_UP:
                    fragmentTransaction.setCustomAnimations(
                            R.anim.slide_in_from_bottom,
                            R.anim.slide_out_to_top,
                            R.anim.slide_in_from_top,
                            R.anim.slide_out_to_bottom
                    );
                    break;
            }
            // The entry is unnamed, so back reverses this transaction and restores the previous
            // fragment.
            if (addToBackStack) fragmentTransaction.addToBackStack(null);
            // Adding keeps fragments already in the container and places the new one over them;
            // replacing removes them first.
            if (add)
                fragmentTransaction.add(layoutId, replaceFrag, tag);
            else
                fragmentTransaction.replace(layoutId, replaceFrag, tag);
            // Commit runs asynchronously and throws if called after the activity has saved its
            // state.
            fragmentTransaction.commit();
        }
    }
}
