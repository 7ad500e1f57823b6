/*
 * Inflates a title and description layout into itself, binds the two text views through
 * ButterKnife, and offers setters that pass text, gravity, visibility, size and color straight to
 * those views. Both shorter constructors chain to the three-argument one, which does the inflation
 * and binding, so the setters work as soon as construction returns.
 */
package com.mirodex.notables.Views;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.ColorRes;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirodex.notables.R;

/** Header view to display a title and a description */
public final class TreesDescriptionHeaderView extends FrameLayout {

    @BindView(R.id.tvTitle) TextView mTitleTextView;
    @BindView(R.id.tvDescription) TextView mDescriptionTextView;
    private int textColor = Color.BLACK;


    public TreesDescriptionHeaderView(Context context) {
        this(context, null, 0);
    }

    public TreesDescriptionHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TreesDescriptionHeaderView(Context context, AttributeSet attrs,
                                      int defStyle) {
        super(context, attrs, defStyle);
        final LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot true, inflate returns this header itself, so view is this and the
        // params set below are the header's own.
        final View view = inflater.inflate(R.layout.view_header_trees_description, this, true);

        // ButterKnife looks up TreesDescriptionHeaderView_ViewBinding, which fills both @BindView
        // fields or throws if either id is missing.
        ButterKnife.bind(this, view);

        ViewGroup.LayoutParams params =
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);

        view.setLayoutParams(params);
        // Only the description gets the default black here; the title keeps its layout color until
        // setTextColor.
        mDescriptionTextView.setTextColor(textColor);
    }

    public void setTitle(String title) {
        mTitleTextView.setText(title);
    }

    public void setTitle(@StringRes int stringId) {
        mTitleTextView.setText(stringId);
    }

    /**
     * Takes a View visibility constant such as View.GONE.
     */
    public void setTitleVisibility(int visibility) {
        mTitleTextView.setVisibility(visibility);
    }

    public void setDescription(String description) {
        mDescriptionTextView.setText(description);
    }

    public void setDescription(@StringRes int stringId) {
        mDescriptionTextView.setText(stringId);
    }

    public void setTitleGravity(int gravity) {
        mTitleTextView.setGravity(gravity);
    }

    public void setDescriptionGravity(int gravity) {
        mDescriptionTextView.setGravity(gravity);
    }

    /**
     * Takes a color resource id, not a color value; it is resolved once and applied to both views.
     */
    public void setTextColor(@ColorRes int textColorId) {
        textColor = getResources().getColor(textColorId);
        applyTextColor();
    }

    private void applyTextColor() {
        mTitleTextView.setTextColor(textColor);
        mDescriptionTextView.setTextColor(textColor);
    }

    /**
     * TextView.setTextSize(float) reads the size in sp.
     */
    public void setTitleSize(float size) {
        mTitleTextView.setTextSize(size);
    }
}
