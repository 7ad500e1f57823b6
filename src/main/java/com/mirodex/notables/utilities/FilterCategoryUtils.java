package com.mirodex.notables.utilities;

import com.mirodex.notables.Models.Category;
import com.mirodex.notables.Models.Enums.FeedFilterCategory;
import com.mirodex.notables.Models.Enums.FeedItemCategoryId;
import com.mirodex.notables.Models.FeedStats;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class FilterCategoryUtils {

    /**
     * Sorts a list of filter categories based on the amount of notables associated with it.
     *
     * @param stats The FeedStats used to count the notables per category
     * @param categories List of FeedFilterCategories
     */
    public static void sort(FeedStats stats, List<FeedFilterCategory> categories) {
        // Sorts by count, highest first. Returning 1 whenever right is ALL moves ALL ahead of the
        // other side. Counts are recomputed on every comparison.
        Collections.sort(categories, new Comparator<FeedFilterCategory>() {
            public int compare(FeedFilterCategory left, FeedFilterCategory right) {
                if (right == FeedFilterCategory.ALL) {
                    return 1;
                } else if (calcNotablesCountForCategory(stats, right) <= calcNotablesCountForCategory(stats, left)) {
                    if (calcNotablesCountForCategory(stats, right) == calcNotablesCountForCategory(stats, left)) {
                        return 0;
                    } else {
                        return -1;
                    }
                } else {
                    return 1;
                }
            }
        });
    }

    public static int calcNotablesCountForCategory(FeedStats stats, FeedFilterCategory category) {
        int notableCount = 0;

        // HIDDEN and FAVORITES use their own totals. Other categories sum the counts of every
        // backend id they map to.
        if (category == FeedFilterCategory.HIDDEN) {
            notableCount = stats.getHidden();
        } else if (category == FeedFilterCategory.FAVORITES) {
            notableCount = stats.getFavorites();
        } else {
            for (FeedItemCategoryId id : category.backendCategories()) {
                for (Category cat : stats.getCategories()) {
                    if (id.getValue() == cat.getId()) {
                        notableCount += cat.getCount();
                    }
                }
            }
        }

        return notableCount;
    }

    /**
     * Creates the ArrayList of what Category notables to show when rendering the Categories Pie Chart
     *
     * @param stats The FeedStats aka the analytics stats
     * @return ArrayList of FeedFilterCategories sorted by Notables Count and limited to categories that have a count more than 0.
     */
    public static ArrayList<FeedFilterCategory> createChartList(FeedStats stats) {
        // use a list so Collections.sort() may be called
        ArrayList<FeedFilterCategory> categories = new ArrayList<>(Arrays.asList(FeedFilterCategory.values()));

        // ALL is excluded so the chart shows only real categories.
        categories.remove(FeedFilterCategory.ALL);

        for (Iterator<FeedFilterCategory> iterator = categories.iterator(); iterator.hasNext(); ) {
            FeedFilterCategory value = iterator.next();

            if (calcNotablesCountForCategory(stats, value) == 0) {
                // Removal must go through the iterator. Removing from the list inside the loop
                // throws ConcurrentModificationException.
                iterator.remove();
            }
        }

        sort(stats, categories);
        return categories;
    }

    /**
     * Creates the ArrayList of what Category notables to show when rendering the Category Filter screen
     *
     * @param stats The FeedStats aka the analytics stats
     * @return ArrayList of FeedFilterCategories
     */
    public static ArrayList<FeedFilterCategory> createFilterList(FeedStats stats) {
        // use a list so Collections.sort() may be called
        ArrayList<FeedFilterCategory> categories = new ArrayList<>(Arrays.asList(FeedFilterCategory.values()));

        // remove the unknown type
        categories.remove(FeedFilterCategory.UNKNOWN);

        // place the ALL, FAVORITES, FACEBOOK, and NEARBY items in the correct spot
        Collections.swap(categories, 0, categories.indexOf(FeedFilterCategory.ALL));
        // Each swap looks up its index after the earlier swaps. All four categories must exist
        // once UNKNOWN is removed, or indexOf returns -1 and swap throws.
        Collections.swap(categories, 1, categories.indexOf(FeedFilterCategory.FAVORITES));
        Collections.swap(categories, 2, categories.indexOf(FeedFilterCategory.FACEBOOK));
        Collections.swap(categories, 3, categories.indexOf(FeedFilterCategory.NEARBY));

        // now sort the rest
        Collections.sort(categories.subList(4, categories.size()), (left, right) -> {
            int leftNotables = calcNotablesCountForCategory(stats, left);
            int rightNotables = calcNotablesCountForCategory(stats, right);

            if (rightNotables < leftNotables) {
                return -1;
            } else if (rightNotables > leftNotables) {
                return 1;
            }

            return 0;
        });

        // sort the non-empty categories and the empty ones at the bottom alphabetically
        Comparator<FeedFilterCategory> comparator = new Comparator<FeedFilterCategory>() {
            @Override
            public int compare(FeedFilterCategory left, FeedFilterCategory right) {
                return compareByDisplayName(left, right);
            }

            public int compareByDisplayName(FeedFilterCategory left, FeedFilterCategory right) {
                return left.displayName().compareTo(right.displayName());
            }
        };

        // The tail is sorted by count, highest first, so the first empty category starts a block
        // of empties. Each block is then sorted by display name, so count order is lost. If no
        // category is empty, count order stays.
        for (int index = 4; index < categories.size(); index++) {
            FeedFilterCategory category = categories.get(index);

            if (calcNotablesCountForCategory(stats, category) < 1) {
                Collections.sort(categories.subList(4, index), comparator);
                Collections.sort(categories.subList(index, categories.size()), comparator);
                break;
            }
        }

        return categories;
    }

}
