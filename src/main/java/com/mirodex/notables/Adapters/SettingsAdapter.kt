/*
 * Shows settings rows in a RecyclerView, each built from a SettingsItemModel. onCreateViewHolder
 * inflates one row layout. onBindViewHolder fills the title, icon, optional sub text and optional
 * switch from the model. A tap goes to the click listener passed in, with the row's view, position
 * and model. A switch toggle goes to a LocationSwitchListener that writes back into the same
 * model, so the list and its rows share that state; onViewRecycled clears the title and icon when
 * a row is recycled.
 */
package com.mirodex.notables.Adapters

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import butterknife.ButterKnife
import com.mirodex.notables.Fragments.RecyclerViewFragment
import com.mirodex.notables.R

class SettingsAdapter(
    private val mItems: List<SettingsItemModel>?, private val mOnItemClickListener: RecyclerViewFragment.OnItemClickListener<SettingsItemModel>?
) : RecyclerView.Adapter<SettingsAdapter.ViewHolder?>() {

    /**
     * Fields are mutable so a switch listener can store the toggled state back into the row it
     * belongs to.
     */
    data class SettingsItemModel(
        var icon: Int,
        var title: String,
        var subText: String?,
        var type: SettingsItemType,
        var hasToggleSwitch: Boolean = false,
        var switchIsChecked: Boolean = false
    ) {
        /**
         * Both shorter constructors give a row with no switch and an unchecked state; this one
         * also leaves subText null, which hides the sub text line.
         */
        constructor(icon: Int, title: String, type: SettingsItemType) : this(icon, title, null, type, false, false)

        constructor(icon: Int, title: String, subText: String?, type: SettingsItemType) : this(icon, title, subText, type, false, false)
    }

    enum class SettingsItemType {
        FEEDBACK_SEND,
        ACCOUNT_FIRSTNAME_LASTNAME,
        PREFERENCES_NOTIFICATION,
        PREFERENCES_LOCATION,
        LINKED_ANCSTRY,
        ABOUT_POLICY,
        ABOUT_BUMP,
        ABOUT_TERMS,
        ABOUT_HELP,
        ABOUT_SUGGESTION,
        ABOUT_REPORT,
        DEBUG_SETTINGS,
        ABOUT_SIGNOUT,
        INVITE_FACEBOOK,
        INVITE_INSTAGRAM,
        INVITE_SNAPCHAT,
        INVITE_SMS,
        INVITE_MORE,
        FAMILY_TREES,
        PREFERENCES_RELATIVES,
        FAQ,
        EMAIL
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        internal var mTitleTextView: TextView? = view.findViewById(R.id.tv_title)

        internal var mSubTextTextView: TextView? = view.findViewById(R.id.tv_sub_text)

        internal var mIconImageView: ImageView? = view.findViewById(R.id.iv_icon)

        internal var mSwitch: Switch? = view.findViewById(R.id.settings_switch)

        init {
            ButterKnife.bind(this, view)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.item_settings, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The list is non-null here: getItemCount gives 0 for a null list, so RecyclerView binds
        // no row then.
        val item = mItems!![position]
        holder.mTitleTextView!!.text = item.title
        holder.mIconImageView!!.setImageResource(item.icon)
        holder.itemView.tag = item
        // The position captured here is the one at bind time, and it is what the click listener
        // receives.
        holder.itemView.setOnClickListener { view: View ->
            mOnItemClickListener?.onItemClick(
                view,
                position,
                item
            )
        }

        if (item.subText != null) {
            holder.mSubTextTextView!!.visibility = View.VISIBLE
            holder.mSubTextTextView!!.text = item.subText
        } else {
            holder.mSubTextTextView!!.visibility = View.GONE
        }

        // Set the toggle switch depending on the model and type.
        if (item.hasToggleSwitch) {
            holder.mSwitch?.visibility = View.VISIBLE
            // The listener of the row shown before is taken off first, so setting the state
            // reports no toggle.
            holder.mSwitch?.setOnCheckedChangeListener(null)
            holder.mSwitch?.isChecked = item.switchIsChecked
            // Every switch row gets this listener, but it saves and logs only for
            // PREFERENCES_LOCATION; other rows just keep their state in the model.
            holder.mSwitch?.setOnCheckedChangeListener(LocationSwitchListener(item))
        } else {
            holder.mSwitch?.visibility = View.GONE
        }
    }

    override fun getItemCount(): Int {
        return if (mItems == null) 0 else mItems.size
    }

    override fun onViewRecycled(viewHolder: ViewHolder) {
        super.onViewRecycled(viewHolder)
        // Only title and icon are cleared; sub text and switch are set again on the next bind.
        viewHolder.mTitleTextView!!.text = null
        viewHolder.mIconImageView!!.setImageDrawable(null)
    }
}
