/*
 * Connects RelationshipPathImage's four child views to its package-visible fields and sends their
 * clicks to onViewsClick. ButterKnife.bind finds this class by the target's class name and returns
 * it as the Unbinder the view keeps. The constructor looks up each id under source, casts it,
 * stores it in the target and keeps a private reference so unbind can later remove the listener.
 * unbind reverses all of this and may run only once per instance.
 */
package com.mirodex.notables.Views.RelationshipPathView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirodex.notables.R;

public class RelationshipPathImage_ViewBinding implements Unbinder
{
    private RelationshipPathImage target;

    private View viewAvatar;
    private View viewName;
    private View viewYears;
    private View viewDescription;

    @UiThread
    public RelationshipPathImage_ViewBinding(RelationshipPathImage target)
    {
        // Uses the target as its own source, so ids are looked up among its own descendants.
        this(target, target);
    }

    @UiThread
    public RelationshipPathImage_ViewBinding(final RelationshipPathImage target, View source)
    {
        this.target = target;

        View view;
        // Throws if the id is missing under source; the quoted text names the field and method in
        // that exception's message. castView then throws if the found view is not an ImageView.
        view = Utils.findRequiredView(source, R.id.iv_ancestor, "field 'mImageViewAvatar' and method 'onViewsClick'");
        target.mImageViewAvatar = Utils.castView(view, R.id.iv_ancestor, "field 'mImageViewAvatar'", ImageView.class);
        viewAvatar = view;
        // The listener captures the final target, so each tap calls onViewsClick with the tapped
        // view. DebouncingOnClickListener drops a click that arrives before the previous accepted
        // click has been re-enabled.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.onViewsClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_ancestorName, "field 'mTextViewName' and method 'onViewsClick'");
        target.mTextViewName = Utils.castView(view, R.id.tv_ancestorName, "field 'mTextViewName'", TextView.class);
        viewName = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.onViewsClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_ancestorYears, "field 'mTextViewYears' and method 'onViewsClick'");
        target.mTextViewYears = Utils.castView(view, R.id.tv_ancestorYears, "field 'mTextViewYears'", TextView.class);
        viewYears = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.onViewsClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_ancestorDescription, "field 'mTextViewDescription' and method 'onViewsClick'");
        target.mTextViewDescription = Utils.castView(view, R.id.tv_ancestorDescription, "field 'mTextViewDescription'", TextView.class);
        viewDescription = view;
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
        RelationshipPathImage target = this.target;
        // A second unbind fails here instead of dereferencing the view references already cleared
        // below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once these fields are null, any setter called while unbound fails with a
        // NullPointerException until the view binds again.
        target.mImageViewAvatar = null;
        target.mTextViewName = null;
        target.mTextViewYears = null;
        target.mTextViewDescription = null;

        // Removing the listeners drops the links from the child views back to the target captured
        // by each anonymous listener.
        viewAvatar.setOnClickListener(null);
        viewAvatar = null;
        viewName.setOnClickListener(null);
        viewName = null;
        viewYears.setOnClickListener(null);
        viewYears = null;
        viewDescription.setOnClickListener(null);
        viewDescription = null;
    }
}
