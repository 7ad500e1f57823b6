package com.mirodex.notables.Views;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.mirodex.notables.R;

/**
 * A button that can show a loading state: while loading it reads "Loading..." and takes no
 * taps, so a request it started is not sent twice. Leaving the state puts its own text back.
 */
public class LoadingButton extends AppCompatButton {

    private boolean loading = false;
    private CharSequence idleText;

    public LoadingButton(Context context) {
        super(context);
    }

    public LoadingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadingButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLoading(boolean loading) {
        if (this.loading == loading) {
            return;
        }
        this.loading = loading;
        if (loading) {
            idleText = getText();
            setText(R.string.loading);
        } else {
            setText(idleText);
            idleText = null;
        }
        setEnabled(!loading);
    }
}
