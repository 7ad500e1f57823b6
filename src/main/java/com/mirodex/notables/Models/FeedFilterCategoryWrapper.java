/*
 * Pairs a FeedFilterCategory with a notables count; both are set in the constructor and can be
 * replaced through plain setters, with no check on null category or negative count.
 */
package com.mirodex.notables.Models;

import com.mirodex.notables.Models.Enums.FeedFilterCategory;

public class FeedFilterCategoryWrapper {

    private FeedFilterCategory mCategory;
    private int mNotablesCount;

    public FeedFilterCategoryWrapper(FeedFilterCategory category, int notablesCount) {
        mCategory = category;
        mNotablesCount = notablesCount;
    }

    public FeedFilterCategory getFeedFilterCategory() {
        return mCategory;
    }

    public void setFeedFilterCategory(FeedFilterCategory category) {
        mCategory = category;
    }

    public int getNotablesCount() {
        return mNotablesCount;
    }

    public void setNotablesCount(int notablesCount) {
        mNotablesCount = notablesCount;
    }
}
