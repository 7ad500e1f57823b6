/*
 * Displays the finding-relatives layout and adds no fragments, listeners or behavior beyond
 * BaseActivity.
 */
package com.mirodex.notables.Activities;

import android.os.Bundle;

import com.mirodex.notables.R;

public class FindingRelativesActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finding_relatives);
    }
}
