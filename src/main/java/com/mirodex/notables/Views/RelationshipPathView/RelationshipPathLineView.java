/*
 * Draws the connector between two entries of a relationship path from the relations_line layout,
 * either as a framed relatives count or as a plain dummy vertical line. Binding follows the same
 * inflate, unbind-on-detach and rebind-on-attach cycle as RelationshipPathImage, and every setter
 * needs the fields to be bound. Clicks on either variant or on the vertical line go through
 * onViewsClick to one listener.
 */
package com.mirodex.notables.Views.RelationshipPathView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mirodex.notables.R;

public class RelationshipPathLineView extends LinearLayout
{
    private View.OnClickListener mOnClickListener;

    private Unbinder mUnbinder;

    @BindView(R.id.fl_relativeCount)
    FrameLayout mFrameLayoutRelativeContainer;

    @BindView(R.id.tv_relativeCount)
    TextView mTextViewRelativeCount;

    @BindView(R.id.v_relativeCountDummyVerticalLine)
    View mDummyLine;

    public RelationshipPathLineView(Context context)
    {
        super(context);
    }

    public RelationshipPathLineView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public RelationshipPathLineView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();

        // The layout is added only when the view is inflated from XML, since this callback runs
        // only then.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.relations_line, this, true);

        mUnbinder = ButterKnife.bind(this, view);
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // Binds again after a detach, so a view that is attached once more has its fields back.
        if (mUnbinder == null)
        {
            mUnbinder = ButterKnife.bind(this);
        }
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        // mUnbinder is nulled after unbinding so that onAttachedToWindow binds again; unbinding
        // the same binder twice would throw.
        mUnbinder.unbind();
        mUnbinder = null;
    }

    /**
     * After each call exactly one of the count container and the dummy line is visible, so a
     * connector is drawn either way.
     */
    public void showRelationsCount(boolean show)
    {
        if(show)
        {
            mFrameLayoutRelativeContainer.setVisibility(VISIBLE);
            mDummyLine.setVisibility(GONE);
        }
        else
        {
            mFrameLayoutRelativeContainer.setVisibility(GONE);
            mDummyLine.setVisibility(VISIBLE);
        }
    }

    public void setRelationsCount(int count)
    {
        // Fills count into the relationship_path_relatives_count string using the default locale.
        // The container's visibility is left as it was, so the count is seen only after
        // showRelationsCount(true).
        mTextViewRelativeCount.setText(String.format(getContext().getString(R.string.relationship_path_relatives_count), count));
    }

    /**
     * Replaces any earlier listener; passing null makes onViewsClick ignore clicks.
     */
    public void addOnClickListener(View.OnClickListener onClickListener)
    {
        mOnClickListener = onClickListener;
    }

    /**
     * v_relativeVerticalLine has no field here, but the binding still wires it for clicks.
     */
    @OnClick({R.id.fl_relativeCount, R.id.tv_relativeCount, R.id.v_relativeCountDummyVerticalLine, R.id.v_relativeVerticalLine})
    public void onViewsClick(View view)
    {
        if(mOnClickListener != null)
        {
            mOnClickListener.onClick(view);
        }
    }
}
