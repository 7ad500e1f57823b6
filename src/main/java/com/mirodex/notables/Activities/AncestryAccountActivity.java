/*
 * Shows the tree-selection screen by adding a TreeSelectionFragment, built with a null argument,
 * to the trees layout's fragment container.
 */
package com.mirodex.notables.Activities;

import android.os.Bundle;

import com.mirodex.notables.Fragments.TreeSelectionFragment;
import com.mirodex.notables.R;

public class AncestryAccountActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trees);

        // Only on a fresh start, because after recreation the fragment manager restores the
        // existing fragment and adding again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragmentContainer, TreeSelectionFragment
                            .newInstance(null), "fragment_tree_selection")
                    .commit();
        }
    }


}
