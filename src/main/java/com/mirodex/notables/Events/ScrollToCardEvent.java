/*
 * Immutable event carrying a single int scroll position, set once in the constructor.
 */
package com.mirodex.notables.Events;

public class ScrollToCardEvent {

    private final int scrollToPosition;

    public ScrollToCardEvent(int scrollToPosition) {
        this.scrollToPosition = scrollToPosition;
    }

    public int getScrollToPosition() {
        return scrollToPosition;
    }
}
