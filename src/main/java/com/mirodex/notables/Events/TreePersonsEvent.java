/*
 * Event carrying one TreePersonasPageResult and an error, both passed to BaseEvent; the
 * no-argument form leaves both null.
 */
package com.mirodex.notables.Events;

import com.mirodex.notables.Models.Networking.TreePersonasPageResult;

public class TreePersonsEvent extends BaseEvent<TreePersonasPageResult> {

    public TreePersonsEvent(TreePersonasPageResult treePersonasPageResult, Exception error) {
        super(treePersonasPageResult, error);
    }

    public TreePersonsEvent() {
    }
}
