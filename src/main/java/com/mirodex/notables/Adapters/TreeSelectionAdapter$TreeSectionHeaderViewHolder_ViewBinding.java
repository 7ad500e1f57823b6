/*
 * Binds section header rows, which serve as both the Active and the Inactive header. After the
 * base binding fills the shared optional fields, it requires the header text view, whose label and
 * color the adapter sets at bind time. unbind clears that field and then runs the base unbind.
 */
package com.mirodex.notables.Adapters;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.mirodex.notables.R;

public class TreeSelectionAdapter$TreeSectionHeaderViewHolder_ViewBinding extends TreeSelectionAdapter$BaseViewHolder_ViewBinding {
    private TreeSelectionAdapter.TreeSectionHeaderViewHolder target;

    @UiThread
    public TreeSelectionAdapter$TreeSectionHeaderViewHolder_ViewBinding(TreeSelectionAdapter.TreeSectionHeaderViewHolder target, View source) {
        super(target, source);

        this.target = target;

        // Required lookup: a header layout without this id fails when the holder is created.
        target.mTreeSectionHeaderTextView = Utils.findRequiredViewAsType(source, R.id.trees_section_header_text_view, "field \'mTreeSectionHeaderTextView\'", TextView.class);
    }

    @Override
    public void unbind() {
        TreeSelectionAdapter.TreeSectionHeaderViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.mTreeSectionHeaderTextView = null;

        // Base fields are cleared after this class's own, the reverse of the constructor order.
        super.unbind();

    }
}
