/*
 * A frame whose height follows a progress value: setProgress sets the inflated progress line's
 * height to a share of 100 dp, and onMeasure then forces the frame to that height. setMax must run
 * first with a nonzero value, since max starts at 0 and divides the progress.
 */
package com.mirodex.notables.Views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirodex.notables.R;
import com.mirodex.notables.utilities.Utilities;

public class VerticalHeightAdjustableProgressBar extends FrameLayout {
    private int max;

    @BindView(R.id.progressLine) View mProgressLine;

    public VerticalHeightAdjustableProgressBar(Context context) {
        super(context);
        bindViews();
    }

    public VerticalHeightAdjustableProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        bindViews();
    }

    public VerticalHeightAdjustableProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bindViews();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Forces this frame's height to the height setProgress gave the progress line, whatever
        // height the parent offered.
        super.onMeasure(
                widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(mProgressLine.getLayoutParams().height, MeasureSpec.EXACTLY));
    }

    /**
     * Inflates into this frame and binds mProgressLine; every constructor calls it, so onMeasure
     * can read the line's params.
     */
    private void bindViews() {
        ButterKnife.bind(this,
                LayoutInflater.from(getContext()).inflate(R.layout.vertical_height_adj_progress_bar, this, true)
        );
    }

    public void setMax(final int max) {
        this.max = max;
    }

    public int getMax() {
        return max;
    }

    public void setProgress(final int progress) {
        // If 100 dp converts to 200 px, max 50 and progress 20 give 200 * 20 / 50 = 80 px;
        // progress above max makes the line taller than 100 dp.
        final float evaluatedHeight = Utilities.convertdpUnitsToPixels(getContext(), 100) * progress / max;
        ViewGroup.LayoutParams layoutParams = mProgressLine.getLayoutParams();
        layoutParams.height = Math.round(evaluatedHeight);
        // Setting the params requests a new layout, so onMeasure runs again and the frame takes
        // the new height.
        mProgressLine.setLayoutParams(layoutParams);
    }
}
