/*
 * Lists settings rows from a caller-supplied model list; each row is plain text or text with a
 * switch. Each time a holder is created, the adapter fetches the social user, stores the inverse
 * of its private-feed flag as "lockMyRelatives" and rebinds every row. Switch rows read their
 * state from Prefs under the model's pref name, falling back to "lockMyRelatives". Tapping a
 * switch row flips that pref, sends the inverse to DataManager.patchPrivateFeed, then shows a
 * toast and logs analytics, or rolls back on error. Text rows only forward taps to the optional
 * click listener.
 */
package com.mirodex.notables.Adapters;

import android.support.annotation.StringRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirodex.notables.Models.Enums.MixPanelEvent;
import com.mirodex.notables.NotablesApplication;
import com.mirodex.notables.R;
import com.mirodex.notables.utilities.DataManager;
import com.mirodex.notables.utilities.LoggerUtil;
import com.mirodex.notables.utilities.Utilities;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RelativesSettingsAdapter extends RecyclerView.Adapter<RelativesSettingsAdapter.ViewHolder> {
 
    private List<RelativesSettingsModel> models;
    /**
     * Stays null with the one-argument constructor, so text rows then get no tap handler.
     */
    private View.OnClickListener clickListener = null;

    public RelativesSettingsAdapter(List<RelativesSettingsModel> models) {
        this.models = models;
    }

    public RelativesSettingsAdapter(List<RelativesSettingsModel> models, View.OnClickListener clickListener) {
        this.models = models;
        this.clickListener = clickListener;
    }

    @Override
    public RelativesSettingsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_notifications_settings, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // Runs for each created holder, not once per adapter, and each success rebinds the whole
        // list; errors are dropped, leaving the stored flag as it was.
        DataManager.getSocialUser().subscribe(response -> {
            // Stored as the inverse of the server flag: private feed true gives lockMyRelatives
            // false.
            Prefs.putBoolean("lockMyRelatives", !response.body().getPrivateFeed());
            notifyDataSetChanged();
        }, error -> {});
        return viewHolder;
    }
 
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        RelativesSettingsModel settingsModel = models.get(position);
        viewHolder.mTitleTextView.setText(settingsModel.titleResId);
        // The tag lets the shared clickListener recover the row's model through the clicked view's
        // getTag.
        viewHolder.itemView.setTag(settingsModel);
        switch (settingsModel.type) {
            case RelativesSettingsModel.RELATIVES_SETTINGS_MODEL_TEXT:
                viewHolder.mEnabledSwitch.setVisibility(View.GONE);
                // Set even when null, so a holder that showed a switch row loses its toggle.
                viewHolder.itemView.setOnClickListener(clickListener);
                break;
            case RelativesSettingsModel.RELATIVES_SETTINGS_MODEL_SWITCH:
                viewHolder.mEnabledSwitch.setVisibility(View.VISIBLE);
                // Default chain: if the row's pref is unset, it uses lockMyRelatives, which itself
                // defaults to true.
                viewHolder.mEnabledSwitch.setChecked(Prefs.getBoolean(settingsModel.getPrefName(), Prefs.getBoolean("lockMyRelatives",true)));
                viewHolder.itemView.setOnClickListener((view) -> {
                    // toggleValue writes the new value to Prefs before the request, so the switch
                    // changes at once and is reverted only on error.
                    boolean enabledState = settingsModel.toggleValue();
                    viewHolder.mEnabledSwitch.setChecked(enabledState);
                    // The server receives the inverse of the switch, matching the mapping in
                    // onCreateViewHolder: enabled true sends private feed false.
                    DataManager.patchPrivateFeed(!enabledState)
                        .subscribe(response -> {
                            Toast.makeText(viewHolder.itemView.getContext(), "Saved", Toast.LENGTH_SHORT).show();
                            trackPrivateFeedChange(enabledState);
                        }, error -> {
                            // Rollback writes the pre-tap value to lockMyRelatives and resets the
                            // switch to it before showing the error dialog.
                            Prefs.putBoolean("lockMyRelatives", !enabledState);
                            viewHolder.mEnabledSwitch.setChecked(!enabledState);
                            Utilities.showNetworkErrorDialog(viewHolder.itemView.getContext(), R.string.error_patchingPrivateFeed);
                        });

                });
                break;
        }
    }

    /**
     * Registers a "Private Feed" super property read from lockMyRelatives (default false). It then
     * logs a "Private Feed" event whose status is "On" or "Off" from enabledState.
     */
    private void trackPrivateFeedChange(boolean enabledState) {
        JSONObject superProperties = new JSONObject();
        try {
            superProperties.put("Private Feed", Prefs.getBoolean("lockMyRelatives", false));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NotablesApplication.getInstance().getMixpanel().registerSuperProperties(superProperties);

        MixPanelEvent mixPanelEvent = new MixPanelEvent();
        mixPanelEvent.setStatus(enabledState ? "On" : "Off");
        LoggerUtil.logEvent("Private Feed", mixPanelEvent);
    }

    @Override
    public int getItemCount() {
        // A null model list shows no rows instead of failing.
        return models == null ? 0 : models.size();
    }

    @Override
    public void onViewRecycled(RelativesSettingsAdapter.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Only the title is cleared; switch visibility, check state and click handler are reset by
        // the next onBindViewHolder.
        holder.mTitleTextView.setText(null);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_title)
        TextView mTitleTextView;
        @BindView(R.id.sw_enabled)
        Switch mEnabledSwitch;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * Describes one row: a string resource title, the Prefs key for its switch, and a type that
     * must be one of the two constants for onBindViewHolder to configure the row.
     */
    public static class RelativesSettingsModel {

        public static final int RELATIVES_SETTINGS_MODEL_TEXT = 0;
        public static final int RELATIVES_SETTINGS_MODEL_SWITCH = 1;

        int type;
        int titleResId;
        String prefName;

        public RelativesSettingsModel(@StringRes int titleResId, String prefName, int type) {
            this.titleResId = titleResId;
            this.prefName = prefName;
            this.type = type;
        }

        public String getPrefName() {
            return prefName;
        }

        public boolean toggleValue() {
            // An unset pref counts as true, so the first toggle stores and returns false.
            boolean newValue = !Prefs.getBoolean(prefName, true);
            Prefs.putBoolean(prefName, newValue);
            return newValue;
        }

    }
 
}
