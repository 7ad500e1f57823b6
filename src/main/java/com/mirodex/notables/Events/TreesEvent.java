/*
 * Event typed to TreesResult with only the default constructor; values come in through setters.
 */
package com.mirodex.notables.Events;

import com.mirodex.notables.Models.Networking.TreesResult;

public class TreesEvent extends BaseEvent<TreesResult> {

}
