/*
 * Lets the user turn two notification preferences on or off: someone adding them as a relative,
 * and having new relatives. Each switch is loaded from SettingsHelper.Notifications on creation
 * and writes back to it whenever it changes. The toolbar's back arrow closes the screen.
 */
package com.mirodex.notables.Activities;

import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;

import com.mirodex.notables.R;
import com.mirodex.notables.utilities.SettingsHelper;

public class NotificationsSettingsActivity extends BaseActivity {


    @BindView(R.id.sAddsYouAsRelative)
    SwitchCompat mAddsAsRelativeSwitchCompat;
    @BindView(R.id.sYouHaveNewRelatives)
    SwitchCompat mNewRelativesSwitchCompat;
    @BindView(R.id.notables_toolbar)
    Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications_settings);
        // The returned Unbinder is not kept, so the bindings stay in place for the activity's
        // lifetime.
        ButterKnife.bind(this);
        mToolbar.setNavigationIcon(R.drawable.ic_action_arrow_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // These calls run after binding, so a change here reaches the checked-change handlers.
        // Such a call only writes the same stored value back.
        mAddsAsRelativeSwitchCompat.setChecked(SettingsHelper.Notifications.getSomeoneAddsYouAsARelative());
        mNewRelativesSwitchCompat.setChecked(SettingsHelper.Notifications.getYouHaveNewRelatives());
    }


    /**
     * Called from the binding's listener, so it runs both for user taps and for programmatic
     * setChecked changes.
     */
    @OnCheckedChanged(R.id.sAddsYouAsRelative)
    void addsAsRelativeCheckedChanged(boolean isChecked) {
        SettingsHelper.Notifications.setSomeoneAddsYouAsARelative(isChecked);
    }


    @OnCheckedChanged(R.id.sYouHaveNewRelatives)
    void newRelativesCheckedChanged(boolean isChecked) {
        SettingsHelper.Notifications.setYouHaveNewRelatives(isChecked);
    }
}
