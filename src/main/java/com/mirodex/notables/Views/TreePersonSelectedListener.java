/*
 * Callback interface whose single method receives a TreeSelectedPerson.
 */
package com.mirodex.notables.Views;

import com.mirodex.notables.Models.Tree.TreeSelectedPerson;

public interface TreePersonSelectedListener {
    void onTreePersonSelected(TreeSelectedPerson treeSelectedPerson);
}
