/*
 * An empty marker event whose type alone is the message; it carries no data.
 */
package com.mirodex.notables.Events;

public class AncestryLogoutPerformedEvent {
    public AncestryLogoutPerformedEvent() {
    }
}
