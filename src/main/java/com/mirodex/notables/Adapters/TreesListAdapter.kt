/*
 * Feeds a spinner-style list of trees followed by one extra row that reads as all trees. getView
 * draws the closed selection with the top layout, and getDropDownView draws each open-list row
 * through bindView; both use isLastPosition to pick the extra row. selectedPosition, set by
 * setSelectedItem and starting at 0, decides which drop-down row gets the light grey background
 * and which tree selectedItem returns.
 */
package com.mirodex.notables.Adapters

import android.content.Context
import android.graphics.Color
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ListAdapter
import android.widget.TextView
import com.mirodex.notables.Models.Tree.Tree
import com.mirodex.notables.R
import java.util.ArrayList

class TreesListAdapter(
    private val mContext: Context,
    private var mTrees: ArrayList<Tree>?
) : BaseAdapter(), ListAdapter {
    /**
     * Index of the highlighted row; the last index means the all-trees row.
     */
    private var selectedPosition = 0

    class TreeListVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var mTreeItemText: TextView?

        init {
            mTreeItemText = itemView.findViewById(R.id.tv_tree_list)
        }
    }

    class TreeListVHTop(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var mTextView: TextView?

        init {
            mTextView = itemView.findViewById(R.id.tv_tree_list_top)
        }
    }

    /**
     * Only swaps the list; shown rows are redrawn on the next notifyDataSetChanged, which
     * setSelectedItem makes.
     */
    fun setData(trees: ArrayList<Tree>) {
        this.mTrees = trees
    }

    override fun getCount(): Int {
        var count = 0
        // With three trees the count is 4: positions 0 to 2 are trees and 3 is the all-trees row;
        // a null list gives 0 rows, not even that row.
        if (mTrees != null) {
            count += mTrees!!.size + 1
        }
        return count
    }

    /**
     * Null for the all-trees row, which has no tree, and while mTrees is null.
     */
    override fun getItem(position: Int): Tree? {
        return mTrees?.getOrNull(position)
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, viewGroup: ViewGroup?): View {
        var convertView = convertView
        if (convertView == null) {
            convertView =
                LayoutInflater.from(viewGroup?.context).inflate(R.layout.item_tree_list_top, viewGroup, false)
        }
        // A new holder is made and tagged on every call, reused views included, so the tag always
        // matches this view.
        convertView.tag = TreeListVHTop(convertView)
        val textView = (convertView.tag as TreeListVHTop).mTextView
        if (textView != null) {
            val name: CharSequence?
            name = if (isLastPosition(position)) {
                convertView.context?.getString(R.string.all_trees)
            } else {
                mTrees?.get(position)?.name
            }
            textView.text = name
        }
        return convertView
    }

    override fun getDropDownView(position: Int, convertView: View?, viewGroup: ViewGroup): View {
        var view = convertView
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_tree_list, viewGroup, false)
        }
        bindView(TreeListVH(view), position)
        return view
    }

    private fun bindView(vh: TreeListVH, position: Int) {
        val textView = vh.mTreeItemText
        if (textView != null) {
            if (isLastPosition(position)) {
                textView.text = vh.itemView.context.getString(R.string.all_trees)
            } else {
                textView.text = mTrees?.get(position)?.name
            }
        }
        // Text color and background are set on every bind because a reused view may still carry
        // the colors of another position.
        vh.mTreeItemText?.setTextColor(Color.BLACK)
        vh.itemView.setBackgroundColor(
            if (isSelectedPosition(position)) ContextCompat.getColor(
                vh.itemView.context, R.color.lightGrey
            ) else Color.WHITE
        )
    }

    private fun isLastPosition(position: Int): Boolean {
        // Depends on getCount, so with a null list the last index is -1 and no real position
        // counts as last.
        return count - 1 == position
    }

    private fun isSelectedPosition(position: Int): Boolean {
        return position == selectedPosition
    }

    fun setSelectedItem(position: Int) {
        selectedPosition = position
        // Redraws all rows so the old highlight is cleared and the new one shown.
        notifyDataSetChanged()
    }

    /**
     * Returns null while mTrees is null or the all-trees row is selected.
     */
    val selectedItem: Tree?
        get() = mTrees?.getOrNull(selectedPosition)
}
