/*
 * On each scroll of the favorites list, copies the child count, the item count and the first
 * visible position from the fragment's layout manager into the fragment's own fields. It then asks
 * the fragment for the next page once the end of the list is in view. The listener does nothing
 * after the fragment sets allLoaded, and it skips paging while loading is true, so that flag keeps
 * the same page from being requested twice.
 */
package com.mirodex.notables.Fragments;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

class FavoritesScrollListener extends RecyclerView.OnScrollListener {
  final FavoritesFragment fragment;

  FavoritesScrollListener(FavoritesFragment favoritesFragment) {
    fragment = favoritesFragment;
  }

  @Override
  public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    if (!fragment.allLoaded) {
      fragment.visibleItemCount = fragment.layoutManager.getChildCount();
      fragment.totalItemCount = fragment.layoutManager.getItemCount();
      if (fragment.layoutManager instanceof LinearLayoutManager) {
        fragment.firstVisibleItem = ((LinearLayoutManager)fragment.layoutManager).findFirstVisibleItemPosition();
      }
      else {
        // Any layout manager that is not a LinearLayoutManager is cast to
        // StaggeredGridLayoutManager. Passing null lets it allocate the array, which holds one
        // position per span, and only the first span's position is used.
        int[] firstVisibleItems = ((StaggeredGridLayoutManager)fragment.layoutManager).findFirstVisibleItemPositions(null);
        if (firstVisibleItems != null && firstVisibleItems.length > 0) {
          fragment.firstVisibleItem = firstVisibleItems[0];
        }
      }
      // Load the next page once the end of the list comes into view
      if (!fragment.loading) {
        // For example, 10 visible items starting at position 40 in a list of 50 gives 50 >= 50, so
        // the next page loads. If the staggered array came back empty, firstVisibleItem keeps its
        // previous value.
        if (fragment.visibleItemCount + fragment.firstVisibleItem >= fragment.totalItemCount) {
          fragment.loadNextPage();
        }
      }
    }
  }

}
