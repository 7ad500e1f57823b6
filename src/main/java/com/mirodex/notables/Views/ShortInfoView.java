/*
 * A dismissible info panel with a title, a body text and a close button, inflated from its own
 * layout in the constructor. Callers fill it through the setters. showTitleSolely switches it to a
 * title-only form.
 */
package com.mirodex.notables.Views;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirodex.notables.R;

public final class ShortInfoView extends FrameLayout{

    @BindView(R.id.tv_title)
    TextView mTitleTextView;
    @BindView(R.id.tv_info_text)
    TextView mInfoTextTextView;
    @BindView(R.id.btn_close)
    ImageButton mCloseButton;

    /**
     * Both shorter constructors end in the three-argument one, so inflation and binding happen
     * however the view is created.
     */
    public ShortInfoView(Context context) {
        this(context, null);
    }

    public ShortInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShortInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attaching to this makes inflate return this view, so binding searches the panel's own
        // children.
        View v = LayoutInflater.from(context).inflate(R.layout.view_public_tree_info, this, true);
        ButterKnife.bind(this, v);

        mCloseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing hides the whole panel, not just the button, and frees its space in the
                // layout.
                setVisibility(View.GONE);
            }
        });
    }

    public void setTitle(String title) {
        mTitleTextView.setText(title);
    }

    public void setTitle(@StringRes int titleResId) {
        mTitleTextView.setText(titleResId);
    }

    public void setInfoText(@StringRes int textResId) {
        mInfoTextTextView.setText(textResId);
    }

    public void setInfoText(String text) {
        mInfoTextTextView.setText(text);
    }

    /**
     * Takes a colour resource id and resolves it against the view's context. A raw colour int
     * passed here would be read as an id.
     */
    public void setInfoTextColor(@ColorRes int colorResId) {
        mInfoTextTextView.setTextColor(ContextCompat.getColor(getContext(), colorResId));
    }

    public void setTitleColor(@ColorRes int colorResId) {
        mTitleTextView.setTextColor(ContextCompat.getColor(getContext(), colorResId));
    }

    public void setCloseButtonVisible(boolean visible) {
        mCloseButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setSubtitleVisible(boolean visible) {
        mInfoTextTextView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void showTitleSolely(@StringRes int titleResId) {
        setTitle(titleResId);
        setTitleColor(R.color.white);
        // Null can only match the String overload, and it leaves the body text empty.
        setInfoText(null);
        setSubtitleVisible(false);
        setCloseButtonVisible(false);
    }

    /**
     * The listener fires on taps on the body text. It cannot fire while that text is hidden, as
     * after showTitleSolely.
     */
    public void setOnShowMoreClickListener(OnClickListener onClickListener) {
        mInfoTextTextView.setOnClickListener(onClickListener);
    }
}
