package com.mirodex.notables;

import android.support.v7.widget.Toolbar;

/**
 * For a fragment that uses its host activity's toolbar instead of its own. The host hands the
 * toolbar over each time it shows or restores the fragment.
 */
public interface SharedBumpToolbar {
    void receiveToolbar(Toolbar toolbar);
}
