/*
 * Binds RelationshipPathLineView's three child fields and sends clicks from four child views, one
 * of them without a field, to onViewsClick. ButterKnife.bind locates this class from the target's
 * class name and hands it back as the view's Unbinder. Each lookup throws if its id is absent
 * under source, so the relations_line layout must contain all four ids. unbind clears the fields
 * and listeners and throws if it is called a second time.
 */
package com.mirodex.notables.Views.RelationshipPathView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirodex.notables.R;

public class RelationshipPathLineView_ViewBinding implements Unbinder
{
    private RelationshipPathLineView target;

    private View viewRelativeContainer;
    private View viewRelativeCount;
    private View viewDummyLine;
    private View viewVerticalLine;

    @UiThread
    public RelationshipPathLineView_ViewBinding(RelationshipPathLineView target)
    {
        // The target serves as its own source, so lookups search its own descendants.
        this(target, target);
    }

    @UiThread
    public RelationshipPathLineView_ViewBinding(final RelationshipPathLineView target, View source)
    {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.fl_relativeCount, "field 'mFrameLayoutRelativeContainer' and method 'onViewsClick'");
        target.mFrameLayoutRelativeContainer = Utils.castView(view, R.id.fl_relativeCount, "field 'mFrameLayoutRelativeContainer'",
                                                              FrameLayout.class);
        viewRelativeContainer = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.onViewsClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_relativeCount, "field 'mTextViewRelativeCount' and method 'onViewsClick'");
        target.mTextViewRelativeCount = Utils.castView(view, R.id.tv_relativeCount, "field 'mTextViewRelativeCount'", TextView.class);
        viewRelativeCount = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.onViewsClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.v_relativeCountDummyVerticalLine, "field 'mDummyLine' and method 'onViewsClick'");
        // The field is a plain View, so the lookup result is stored without a castView type check.
        target.mDummyLine = view;
        viewDummyLine = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.onViewsClick(clickedView);
            }
        });
        // Only the click is wired for this id. The view is kept in viewVerticalLine only so that
        // unbind can remove its listener.
        view = Utils.findRequiredView(source, R.id.v_relativeVerticalLine, "method 'onViewsClick'");
        viewVerticalLine = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.onViewsClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind()
    {
        RelationshipPathLineView target = this.target;
        // Guards against a second call, which would otherwise reach the already-nulled view
        // references below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setters fail on these null fields until the view rebinds; viewVerticalLine has no
        // matching field to clear.
        target.mFrameLayoutRelativeContainer = null;
        target.mTextViewRelativeCount = null;
        target.mDummyLine = null;

        // Clearing the listeners cuts the references from the child views to the target captured
        // by each anonymous listener.
        viewRelativeContainer.setOnClickListener(null);
        viewRelativeContainer = null;
        viewRelativeCount.setOnClickListener(null);
        viewRelativeCount = null;
        viewDummyLine.setOnClickListener(null);
        viewDummyLine = null;
        viewVerticalLine.setOnClickListener(null);
        viewVerticalLine = null;
    }
}
