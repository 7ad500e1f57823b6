package com.mirodex.notables.Adapters

import android.widget.CompoundButton
import android.widget.CompoundButton.OnCheckedChangeListener
import com.mirodex.notables.Adapters.SettingsAdapter.SettingsItemModel
import com.mirodex.notables.Adapters.SettingsAdapter.SettingsItemType.PREFERENCES_LOCATION
import com.mirodex.notables.Models.Enums.MixPanelEvent
import com.mirodex.notables.utilities.LoggerUtil
import com.pixplicity.easyprefs.library.Prefs

/**
 * Designed to listen specifically to a location switch and handle the activity accordingly.
 */
internal class LocationSwitchListener
/**
 * Keep a reference to the model as we've attached a listener to the holder.
 *
 * @param model the model of the view.
 */
(private val model: SettingsItemModel) : OnCheckedChangeListener {

    // Only PREFERENCES_LOCATION rows save and log; any other row only keeps its state. The saved flag and
    // the logged "On"/"Off" status both follow isChecked.
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        // The model keeps the state, so the row shows it again when it is bound anew.
        model.switchIsChecked = isChecked
        // First check if it is a location switch.
        if (model.type == PREFERENCES_LOCATION) {
            // Handle the location checked changed listener.
            Prefs.putBoolean("prefs_allow_location", isChecked)
            val event = MixPanelEvent()
            event.status = (if (isChecked) "On" else "Off")
            LoggerUtil.logEvent("Location Permission", event)
        }
    }
}
