/*
 * Wraps a text field and a clear button in a FrameLayout. Both children are bound from the
 * caller's own XML children, or from the default clearable_edit_text layout if either is missing.
 * After inflation, a text watcher shows the button only while there is text and sets the field's
 * right padding to the button's width, so typed text does not run under it. Clicking the button
 * empties the field, which runs the watcher before the cleared listener fires. The text is saved
 * and restored through a custom SavedState rather than through the children's own state.
 */
package com.mirodex.notables.Views;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mirodex.notables.R;

public class ClearableEditText extends FrameLayout {

    @BindView(R.id.edit_text_field) EditText mEditField;
    @BindView(R.id.edit_text_clear) ImageButton mClearButton;

    private OnTextClearedListener onTextClearedListener = null;
    private AfterTextChangedListener afterTextChangedListener = null;

    private int defaultPadding;
    private final AttributeSet attributeSet;
    private final int defStyleAttr;

    private Unbinder unbinder;

    public ClearableEditText(Context context) {
        this(context, null, 0);
    }

    public ClearableEditText(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public ClearableEditText(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.attributeSet = attributeSet;
        this.defStyleAttr = defStyleAttr;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs after every layout because the clear button's width is only known once it has been
        // laid out; before that getWidth() returns 0.
        updatePadding();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Either child being absent counts as unbound, so custom XML must supply both ids or the
        // default layout is inflated into this view.
        if (findViewById(R.id.edit_text_field) == null || findViewById(R.id.edit_text_clear) == null) {
            // not bound, try to bind with default layout
            LayoutInflater.from(getContext()).inflate(R.layout.clearable_edit_text, this, true);
            unbinder = ButterKnife.bind(this);
        } else {
            // found view, just bind
            unbinder = ButterKnife.bind(this);
        }
        // The field's own right padding, put back while the clear button is hidden.
        defaultPadding = mEditField.getPaddingRight();
        // Listeners are attached only after both views are bound and defaultPadding has been read,
        // since the watcher's call to updatePadding needs both.
        setupListeners();
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        // Stores the current text as a plain String, so any spans in the Editable are not kept.
        return new SavedState(superState, mEditField.getText().toString());
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        // setText also triggers the internal watcher, so the clear button's visibility and the
        // padding follow the restored text.
        mEditField.setText(savedState.getText());
    }

    @Override
    protected void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
        // Saves only this view's own state and skips the children, so the inner EditText stores
        // nothing under its id. Two instances on one screen share child ids and would otherwise
        // restore each other's text, so the text travels in SavedState instead.
        super.dispatchFreezeSelfOnly(container);
    }

    @Override
    protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
        // Mirrors the save side: only this view is restored from the container, not its children.
        super.dispatchThawSelfOnly(container);
    }

    public void setOnTextClearedListener(OnTextClearedListener onTextClearedListener) {
        this.onTextClearedListener = onTextClearedListener;
    }

    public OnTextClearedListener getOnTextClearedListener() {
        return onTextClearedListener;
    }

    public void setAfterTextChangedListener(AfterTextChangedListener afterTextChangedListener) {
        this.afterTextChangedListener = afterTextChangedListener;
    }

    public AfterTextChangedListener getAfterTextChangedListener() {
        return afterTextChangedListener;
    }

    /**
     * Extra watchers run alongside the internal one added in setupListeners, which stays attached;
     * removeTextChangedListener cannot reach it because it is never exposed.
     */
    public void addTextChangedListener(TextWatcher textWatcher) {
        mEditField.addTextChangedListener(textWatcher);
    }

    public void removeTextChangedListener(TextWatcher textWatcher) {
        mEditField.removeTextChangedListener(textWatcher);
    }

    /**
     * @see TextView#getText()
     */
    public String getText() {
        return mEditField.getText().toString();
    }

    /**
     * @see TextView#setText(CharSequence)
     */
    public void setText(CharSequence charSequence) {
        mEditField.setText(charSequence);
    }

    /**
     * @see TextView#setText(int)
     */
    public void setText(int resourceId) {
        mEditField.setText(resourceId);
    }

    /**
     * @see TextView#setHint(String)
     */
    public void setHint(String newHint) {
        mEditField.setHint(newHint);
    }

    private void setupListeners() {
        mEditField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // INVISIBLE rather than GONE keeps the button's measured width for updatePadding.
                // For example, typing "a" gives length 1 and shows the button, and deleting it
                // gives 0 and hides it.
                mClearButton.setVisibility(s.length() > 0 ? VISIBLE : INVISIBLE);
                // Must run after the visibility change above, because updatePadding decides the
                // padding from that visibility.
                updatePadding();

                if (afterTextChangedListener != null) {
                    afterTextChangedListener.afterTextChanged(s.toString());
                }
            }
        });

        mClearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setText("") runs afterTextChanged first, hiding the button and passing "" to the
                // after-change listener, before onTextCleared is called.
                mEditField.setText("");
                if (onTextClearedListener != null) {
                    onTextClearedListener.onTextCleared();
                }
            }
        });
    }

    private void updatePadding() {
        // Uses the button's laid-out width while it is visible (a 48 px button gives 48 px of
        // right padding) and otherwise the field's original right padding; the other three sides
        // keep their current values.
        int rightPadding = (mClearButton.getVisibility() == VISIBLE)
                ? mClearButton.getWidth()
                : defaultPadding;
        mEditField.setPadding(mEditField.getPaddingLeft(),
                mEditField.getPaddingTop(),
                rightPadding,
                mEditField.getPaddingBottom());
    }

    public interface OnTextClearedListener {
        void onTextCleared();
    }

    public interface AfterTextChangedListener {
        void afterTextChanged(String newText);
    }

    /**
     * Carries the field's text across save and restore, alongside the FrameLayout's own state.
     */
    public static class SavedState extends BaseSavedState {

        private final String text;

        private SavedState(Parcelable superState, String text) {
            super(superState);
            this.text = text;
        }

        /**
         * Reads in the same order that writeToParcel writes: the super state first, then the text
         * string.
         */
        private SavedState(Parcel in) {
            super(in);
            this.text = in.readString();
        }

        public String getText() {
            return this.text;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeString(text);
        }

        /**
         * Android uses this creator to rebuild SavedState from a Parcel; the Parcelable contract
         * requires the field name CREATOR.
         */
        public static final Parcelable.Creator<SavedState> CREATOR =
                new Parcelable.Creator<SavedState>() {
                    @Override
                    public SavedState createFromParcel(Parcel in) {
                        return new SavedState(in);
                    }

                    @Override
                    public SavedState[] newArray(int size) {
                        return new SavedState[size];
                    }
                };
    }
}
