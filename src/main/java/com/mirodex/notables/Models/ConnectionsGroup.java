package com.mirodex.notables.Models;

/**
 * One entry of the "groups" list of Relations. Nothing reads a group's content, so the class has
 * no fields and Gson discards whatever the entry holds.
 */
public class ConnectionsGroup {
}
