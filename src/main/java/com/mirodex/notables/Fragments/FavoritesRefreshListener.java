/*
 * Forwards a swipe-to-refresh gesture to initiateCleanRefresh on the FavoritesFragment this
 * listener was built with.
 */
package com.mirodex.notables.Fragments;

import android.support.v4.widget.SwipeRefreshLayout;

class FavoritesRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
  final FavoritesFragment fragment;

  FavoritesRefreshListener(FavoritesFragment favoritesFragment) {
    fragment = favoritesFragment;
  }

  @Override
  public void onRefresh() {
    fragment.initiateCleanRefresh();
  }
}
