/*
 * Shows one TreeSelectedPerson as a row with a name, an image or gender placeholder, and a birth
 * line, and reports taps to a TreePersonSelectedListener. Only the listener constructor inflates
 * selected_person_row and stores the listener. bindSelectedPerson looks its child views up on
 * every call, so it relies on that inflation having happened first.
 */
package com.mirodex.notables.Views

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import butterknife.ButterKnife

import com.mirodex.notables.Models.Tree.TreeSelectedPerson
import com.mirodex.notables.R
import com.mirodex.notables.utilities.BitmapTransformation.RoundedCornersTransformation
import com.mirodex.notables.utilities.PathUtilities
import com.mirodex.notables.utilities.Utilities
import com.bumptech.glide.Glide

class TreeSelectedPersonView : RelativeLayout {

    internal var mListener: TreePersonSelectedListener? = null

    constructor(context: Context, listener: TreePersonSelectedListener) : super(context) {
        initView(listener)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {}

    private fun initView(listener: TreePersonSelectedListener) {
        val view = View.inflate(context, R.layout.selected_person_row, this)
        ButterKnife.bind(view)
        mListener = listener
    }

    val checkMark: ImageView
        get() = findViewById<View>(R.id.iv_checkmark) as ImageView

    fun bindSelectedPerson(selectedPerson: TreeSelectedPerson) {
        val nameTextView: TextView? = findViewById(R.id.tv_name)
        nameTextView?.text = selectedPerson.fullName

        if (selectedPerson.media != null) {
            // A person with media gets the image from its imageUrl, loaded as a bitmap and passed
            // through RoundedCornersTransformation into the profile icon.
            Glide.with(context).load(Uri.parse(selectedPerson.media?.imageUrl)).asBitmap().transform(RoundedCornersTransformation(context, 20, 0)).into(findViewById<View>(R.id.selectedPerson_profileIcon) as ImageView)
        } else {
            // Without media, a square placeholder drawable is chosen from the person's gender.
            val placeholder = PathUtilities.getSquarePlaceholderResourceForGender(selectedPerson.genderType)
            (findViewById<View>(R.id.selectedPerson_profileIcon) as ImageView?)?.setImageDrawable(ContextCompat.getDrawable(context, placeholder))
        }

        nameTextView?.setTextColor(Color.WHITE)
        val dateTextView: TextView? = findViewById(R.id.tv_date)
        // A birthDate that the shared formatter can parse is shown as its year plus " - Living",
        // so a date in 1950 shows "1950 - Living". A string it rejects with
        // IllegalArgumentException is shown as it stands.
        if (selectedPerson.birthDate != null) {
            try {
                val fmt = Utilities.getTimeFormatter()
                val dt = fmt.parseDateTime(selectedPerson.birthDate!!)
                dateTextView?.text = dt.year.toString() + " - Living"
            } catch (e: IllegalArgumentException) {
                dateTextView?.text = selectedPerson.birthDate
            }

            dateTextView?.visibility = View.VISIBLE
        } else {
            // INVISIBLE rather than GONE keeps the date's space in the row, so the layout does not
            // shift when there is no birth date.
            dateTextView?.visibility = View.INVISIBLE
        }

        // Each bind replaces the click listener, so the tap reports the person bound most
        // recently. If mListener is null, the tap does nothing.
        setOnClickListener { mListener?.onTreePersonSelected(selectedPerson) }
    }
}
