/*
 * A marker event without fields; receiving its type is the whole signal.
 */
package com.mirodex.notables.Events;

public class NetworkErrorEvent {
}
