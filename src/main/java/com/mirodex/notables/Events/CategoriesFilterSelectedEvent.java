/*
 * Immutable event carrying the single feed filter category chosen, fixed at construction and read
 * back through its getter.
 */
package com.mirodex.notables.Events;

import com.mirodex.notables.Models.Enums.FeedFilterCategory;

public class CategoriesFilterSelectedEvent {
    private final FeedFilterCategory filterCategory;

    public CategoriesFilterSelectedEvent(FeedFilterCategory filterCategory) {
        this.filterCategory = filterCategory;
    }

    public FeedFilterCategory getFilterCategory() {
        return filterCategory;
    }
}
