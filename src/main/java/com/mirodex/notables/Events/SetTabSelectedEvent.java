/*
 * Immutable event carrying one int tab value set at construction.
 */
package com.mirodex.notables.Events;

public class SetTabSelectedEvent {

    private final int tab;

    public SetTabSelectedEvent(int tab) {
        this.tab = tab;
    }

    public int getTab() {
        return tab;
    }
}
