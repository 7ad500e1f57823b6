/*
 * Shows the notification settings as a vertical list with a light grey background, dividers and
 * extra space at the top. The list is backed by a NotificationsSettingsAdapter holding one entry,
 * which is tied to the key "prefs_notification_new_relatives". The adapter is kept in a field so
 * that onDestroyView can call removeSubscriptions on it. Toolbar navigation pops the fragment back
 * stack.
 */
package com.mirodex.notables.Fragments;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mirodex.notables.Adapters.NotificationsSettingsAdapter;
import com.mirodex.notables.R;
import com.mirodex.notables.Views.DividerItemDecoration;
import com.mirodex.notables.Views.SpacesItemDecoration;
import com.mirodex.notables.WrapContentLinearLayoutManager;
import com.mirodex.notables.utilities.Utilities;

import java.util.ArrayList;
import java.util.List;

public class NotificationsSettingsFragment extends RecyclerViewFragment<NotificationsSettingsAdapter.NotificationsSettingsModel> {

	/**
	 * Stays null until populateNotificationSettings runs from onViewCreated, which is why
	 * onDestroyView checks it before use.
	 */
	private NotificationsSettingsAdapter adapter;

	public static NotificationsSettingsFragment newInstance(Bundle args) {
		NotificationsSettingsFragment fragment = new NotificationsSettingsFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		if (getToolbar() != null) {
			getToolbar().setNavigationOnClickListener(v -> goBack());
		}

		getToolbar().setTitle(R.string.notifications_title);
		view.setBackgroundColor(getResources().getColor(R.color.lightGrey));
		getRecyclerView().addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
		// Only the top inset is set, to 40 dp converted to pixels for the current screen, and the
		// other three sides stay 0.
		Rect rect = new Rect(0, Utilities.convertdpUnitsToPixels(getActivity(), 40), 0, 0);
		// Index 0 places the spacing decoration before the divider added on the line above.
		getRecyclerView().addItemDecoration(new SpacesItemDecoration(rect), 0);
		populateNotificationSettings();
	}

	@Override
	protected RecyclerView.LayoutManager getLayoutManager() {
		return new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
	}

	private void populateNotificationSettings() {
		setRecyclerViewShown(false);
		List<NotificationsSettingsAdapter.NotificationsSettingsModel> items = new ArrayList<>(1);
		// The second argument is the preference key passed to the adapter for this single row, and
		// the list capacity of 1 matches it.
		items.add(new NotificationsSettingsAdapter.NotificationsSettingsModel(R.string.notifications_settings_new_relatives, "prefs_notification_new_relatives"));
		adapter = new NotificationsSettingsAdapter(items);
		setAdapter(adapter);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		// Covers a view destroyed before populateNotificationSettings assigned the adapter.
		if (adapter != null) {
			adapter.removeSubscriptions();
		}
	}

	private void goBack() {
		// Returns to the previous fragment, and does nothing if the back stack is empty.
		getActivity().getSupportFragmentManager().popBackStack();
	}

}
