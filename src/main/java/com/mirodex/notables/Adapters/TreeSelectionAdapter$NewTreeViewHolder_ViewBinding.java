/*
 * Binds the add-new-tree row: it looks up the label, the container and the button, all of which
 * must be in the layout, and routes clicks on both the label and the button to the holder's
 * addTreeClicked. The base binding runs first through super and fills the shared optional fields.
 * On unbind this class clears its own fields and click listeners, then hands over to the base
 * unbind, which clears the shared fields.
 */
package com.mirodex.notables.Adapters;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirodex.notables.R;

public class TreeSelectionAdapter$NewTreeViewHolder_ViewBinding extends TreeSelectionAdapter$BaseViewHolder_ViewBinding {
    private TreeSelectionAdapter.NewTreeViewHolder target;

    private View addTreeTextView;

    private View addTreeButton;

    @UiThread
    public TreeSelectionAdapter$NewTreeViewHolder_ViewBinding(final TreeSelectionAdapter.NewTreeViewHolder target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView fails when the id is absent, unlike the optional lookups in the base
        // binding.
        view = Utils.findRequiredView(source, R.id.tv_add_tree, "field \'mAddTreeTextView\' and method \'addTreeClicked\'");
        target.mAddTreeTextView = Utils.castView(view, R.id.tv_add_tree, "field \'mAddTreeTextView\'", TextView.class);
        // The view is kept so that unbind can still remove its click listener after the holder
        // fields are nulled.
        addTreeTextView = view;
        // The debouncing listener ignores repeated clicks that arrive in quick succession, so a
        // double tap posts a single event.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.addTreeClicked();
            }
        });
        target.mAddNewTreeContainer = Utils.findRequiredViewAsType(source, R.id.ll_addNewContainer, "field \'mAddNewTreeContainer\'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ib_add_tree, "field \'mAddTreeButton\' and method \'addTreeClicked\'");
        target.mAddTreeButton = Utils.castView(view, R.id.ib_add_tree, "field \'mAddTreeButton\'", ImageButton.class);
        addTreeButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.addTreeClicked();
            }
        });
    }

    @Override
    public void unbind() {
        TreeSelectionAdapter.NewTreeViewHolder target = this.target;
        // Same one-time rule as the base binding: a second call throws here, before the base is
        // touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.mAddTreeTextView = null;
        target.mAddNewTreeContainer = null;
        target.mAddTreeButton = null;

        addTreeTextView.setOnClickListener(null);
        addTreeTextView = null;
        addTreeButton.setOnClickListener(null);
        addTreeButton = null;

        // The base unbind runs last and clears its own target reference, which the constructor set
        // through super.
        super.unbind();

    }
}
