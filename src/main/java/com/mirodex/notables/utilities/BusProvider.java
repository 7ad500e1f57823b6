package com.mirodex.notables.utilities;

import com.squareup.otto.Bus;

/**
 * A singleton {@link Bus} provider that can be used to send and receive events.
 */
public class BusProvider {
    /**
     * One Bus for the whole process. Posters and subscribers must share this instance to reach
     * each other.
     */
    private final static Bus bus = new Bus();

    private BusProvider() {
    }

    public static Bus getBus() {
        return bus;
    }
}
