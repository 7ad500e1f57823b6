/*
 * Shows notification settings as rows of a title and a switch. Each switch state lives in a
 * boolean preference named by its model and defaults to on. Tapping a row flips that preference,
 * updates the switch, and then registers or unregisters a push token through DataManager. The
 * result is recorded under a fixed preference key, and the switch is reverted if the request
 * fails. Those requests are held in one CompositeSubscription, which removeSubscriptions
 * unsubscribes.
 */
package com.mirodex.notables.Adapters;

import android.content.Context;
import android.support.annotation.StringRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirodex.notables.Models.Enums.MixPanelEvent;
import com.mirodex.notables.R;
import com.mirodex.notables.utilities.DataManager;
import com.mirodex.notables.utilities.LoggerUtil;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.List;

import rx.subscriptions.CompositeSubscription;

public class NotificationsSettingsAdapter extends RecyclerView.Adapter<NotificationsSettingsAdapter.ViewHolder> {
    private List<NotificationsSettingsModel> settingsModels;
    private CompositeSubscription subscriptions;

    public NotificationsSettingsAdapter(List<NotificationsSettingsModel> settingsModels) {
        this.settingsModels = settingsModels;
        subscriptions = new CompositeSubscription();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View viewItem = layoutInflater.inflate(R.layout.item_notifications_settings, parent, false);
        return new ViewHolder(viewItem);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Get the data model based on position
        final NotificationsSettingsModel model = settingsModels.get(position);

        // Set item views based on the data model
        holder.mTitleTextView.setText(model.title);
        // The default of true matches toggleValue, so a preference that was never set shows as on
        // and its first tap turns it off.
        holder.mEnabledSwitch.setChecked(Prefs.getBoolean(model.getPrefName(), true));
        holder.itemView.setTag(model);
        // The whole row is the tap target, and this handler sets the switch state to the value
        // toggleValue returns.
        holder.itemView.setOnClickListener(view -> {
            boolean res = model.toggleValue();
            holder.mEnabledSwitch.setChecked(res);

            if (res) {
                subscriptions.add(DataManager.putGcmToken().subscribe((aVoid) -> {
                    Prefs.putBoolean("prefs_notification_new_relatives", true);
                }, (throwable) -> {
                    // If registering fails, the fixed key records notifications as off and the
                    // switch is unticked to match.
                    Prefs.putBoolean("prefs_notification_new_relatives", false);
                    holder.mEnabledSwitch.setChecked(false);
                }));
            } else {
                subscriptions.add(DataManager.deleteGcmToken().subscribe((aVoid) -> {
                    // The stored token is removed only after the delete call succeeds.
                    Prefs.remove("prefs_gcm_token");
                    Prefs.putBoolean("prefs_notification_new_relatives", false);
                }, (throwable) -> {
                    // If the removal fails, the key and the switch go back to on.
                    Prefs.putBoolean("prefs_notification_new_relatives", true);
                    holder.mEnabledSwitch.setChecked(true);
                }));
            }

            // Only the new-relatives row is logged, and the status uses the value after toggling;
            // for example, turning it from on to off logs Off.
            if (model.title == R.string.notifications_settings_new_relatives) {
                MixPanelEvent event = new MixPanelEvent();
                event.setType("New Relatives");
                event.setStatus(res ? "On" : "Off");
                LoggerUtil.logEvent("Notification Permission", event);
            }
        });
    }

    @Override
    public int getItemCount() {
        return settingsModels == null ? 0 : settingsModels.size();
    }

    @Override
    public void onViewRecycled(ViewHolder holder) {
        super.onViewRecycled(holder);
        holder.mTitleTextView.setText(null);
    }

    public void removeSubscriptions() {
        // Unsubscribing stops pending callbacks from touching holders. After this, a
        // CompositeSubscription stays unsubscribed, so requests added later are cancelled at once.
        if (subscriptions != null && subscriptions.hasSubscriptions()) subscriptions.unsubscribe();
    }

    public static class NotificationsSettingsModel {
        int title;
        String prefName;

        public NotificationsSettingsModel(@StringRes int title, String prefName) {
            this.title = title;
            this.prefName = prefName;
        }

        public String getPrefName() {
            return prefName;
        }

        /**
         * Reads the current value with the same default of true, stores its negation and returns
         * it; for example, an unset preference reads true, so false is stored and returned.
         */
        public boolean toggleValue() {
            boolean newValue = !Prefs.getBoolean(prefName, true);
            Prefs.putBoolean(prefName, newValue);
            return newValue;
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView mTitleTextView;

        @BindView(R.id.sw_enabled)
        Switch mEnabledSwitch;

        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }
}
