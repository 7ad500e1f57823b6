package com.mirodex.notables.Views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose swiping can be turned off at runtime; paging starts enabled in both
 * constructors. While paging is disabled, both touch callbacks return false, so drags neither
 * change the page nor are taken from child views.
 */
public class NonSwipeViewPager extends ViewPager {
    @SuppressWarnings("unused")
    public NonSwipeViewPager(Context context) {
        super(context);
        this.pagingEnabled = true;
    }

    private boolean pagingEnabled;

    public NonSwipeViewPager(Context context, AttributeSet attrs){
        super(context, attrs);
        this.pagingEnabled = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return pagingEnabled && super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning false here leaves touch streams to child views while paging is off.
        return pagingEnabled && super.onInterceptTouchEvent(event);
    }

    /**
     * This does not affect page changes made in code.
     */
    public void setPagingEnabled(boolean pagingEnabled) {
        this.pagingEnabled = pagingEnabled;
    }

    public boolean isPagingEnabled() {
        return pagingEnabled;
    }
}
