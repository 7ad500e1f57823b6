/*
 * Field-free marker event; its type alone carries the meaning.
 */
package com.mirodex.notables.Events;

public class SuccessfulLoginEvent {
}
