/*
 * Collects Feedback items in a mutable list and passes them between Android components as a
 * Parcelable. The parcel constructor reads back the list that writeToParcel writes, and CREATOR is
 * the entry point Android calls to rebuild an instance.
 */
package com.mirodex.notables.Models.Path

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField

class PathVote : Parcelable {
    var feedback = ArrayList<Feedback>()

    constructor()

    protected constructor(`in`: Parcel) {
        feedback = ArrayList()
        // Feedback's class loader lets readList recreate the Feedback items.
        `in`.readList(feedback, Feedback::class.java.getClassLoader())
    }

    fun addItem(item: Feedback) {
        feedback.add(item)
    }

    /**
     * A null list is ignored, and duplicates are appended without any check.
     */
    fun addAll(items: List<Feedback>?) {
        if (items != null) {
            feedback.addAll(items)
        }
    }

    /**
     * Linear scan on Feedback.gid that returns false for an empty list.
     */
    fun containsGid(gid: String): Boolean {
        if (feedback.size == 0) {
            return false
        }
        for (item in feedback) {
            if (item.gid == gid) {
                return true
            }
        }
        return false
    }

    fun votesCount(): Int {
        return feedback.size
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The list is the only state written, so it must match the single readList call in the
        // parcel constructor.
        dest.writeList(feedback)

    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<PathVote> = object : Parcelable.Creator<PathVote> {

            override fun createFromParcel(`in`: Parcel): PathVote {
                return PathVote(`in`)
            }

            override fun newArray(size: Int): Array<PathVote?> {
                return arrayOfNulls(size)
            }
        };
    }


}
