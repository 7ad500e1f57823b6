/*
 * Shows one person on a relationship path as a circular avatar with a name and optional years and
 * description lines, laid out from relationship_path_image. onFinishInflate adds the child layout
 * and binds the four child fields through ButterKnife, and detach and reattach unbind and rebind
 * them, so every setter needs the view to be bound. setImage loads the picture with Glide and
 * reports the outcome to an ImageLoadCallback. Taps on any of the four children reach one listener
 * through onViewsClick.
 */
package com.mirodex.notables.Views.RelationshipPathView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mirodex.notables.Models.Media;
import com.mirodex.notables.R;
import com.mirodex.notables.utilities.BitmapTransformation.CircleCropTransformation;
import com.mirodex.notables.utilities.BitmapUtils;
import com.mirodex.notables.utilities.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

public class RelationshipPathImage extends FrameLayout
{
    private View.OnClickListener mOnClickListener;

    /**
     * Non-null between a bind and the next detach; unbinding it nulls the four bound fields below.
     */
    private Unbinder mUnbinder;

    @BindView(R.id.iv_ancestor)
    ImageView mImageViewAvatar;

    @BindView(R.id.tv_ancestorName)
    TextView mTextViewName;

    @BindView(R.id.tv_ancestorYears)
    TextView mTextViewYears;

    @BindView(R.id.tv_ancestorDescription)
    TextView mTextViewDescription;

    public RelationshipPathImage(Context context)
    {
        super(context);
    }

    public RelationshipPathImage(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public RelationshipPathImage(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();

        // With this as root and attachToRoot true, the returned view is this view itself, so the
        // bind searches this view's own children. The layout is added only here, and this callback
        // runs only when the view is inflated from XML.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.relationship_path_image, this, true);
        mUnbinder = ButterKnife.bind(this, view);

        // Years and description start hidden and appear only after setYears or setDescription is
        // given a value.
        mTextViewYears.setVisibility(GONE);
        mTextViewDescription.setVisibility(GONE);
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
        mUnbinder.unbind();
        mUnbinder = null;
    }

    /**
     * With no media or an empty image URL, the placeholder is set at once and the callback is not
     * called. Otherwise Glide fetches the URL as a bitmap, crops it to a circle, shows the
     * placeholder meanwhile, and then calls onSuccess or onError.
     */
    public void setImage(Media media, final int placeholderResId, final ImageLoadCallback imageLoadCallback)
    {
        if (media != null && StringUtils.isNotEmpty(media.getImageUrl()))
        {
            // Kept here, since a detach before the load ends clears the bound field.
            final ImageView avatar = mImageViewAvatar;
            Glide.with(getContext())
                 .load(media.getImageUrl())
                 .asBitmap()
                 .transform(new CircleCropTransformation(getContext()))
                 .placeholder(BitmapUtils.getSafePlaceholder(getContext(), placeholderResId))
                 .into(new SimpleTarget()
                 {
                     @Override
                     public void onResourceReady(Object resource, GlideAnimation animation)
                     {
                         // Raw target: forward to the typed bitmap handler
                         onBitmapReady((Bitmap) resource, animation);
                     }

                     // Sets the bitmap on the captured avatar rather than on the field, then
                     // reports success; the callback may be null.
                     public void onBitmapReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation)
                     {
                         avatar.setImageBitmap(bitmap);
                         if (imageLoadCallback != null)
                         {
                             imageLoadCallback.onSuccess();
                         }
                     }

                     @Override
                     public void onLoadFailed(Exception e, Drawable errorDrawable)
                     {
                         if (imageLoadCallback != null)
                         {
                             imageLoadCallback.onError();
                         }

                         super.onLoadFailed(e, errorDrawable);
                     }
                 });
        }
        else
        {
            mImageViewAvatar.setImageResource(placeholderResId);
        }
    }

    public void setName(String name)
    {
        mTextViewName.setText(name);
        mImageViewAvatar.setContentDescription(name);
    }

    /**
     * A null leaves the current text and visibility unchanged, so a line shown once stays shown.
     * An empty string is shown as an empty line.
     */
    public void setYears(String years)
    {
        if (years != null)
        {
            mTextViewYears.setText(years);
            mTextViewYears.setVisibility(VISIBLE);
        }
    }

    /**
     * Unlike setYears, an empty string is also ignored; null or empty leaves any earlier
     * description as it was.
     */
    public void setDescription(String description)
    {
        if (description != null && !description.isEmpty())
        {
            mTextViewDescription.setText(description);
            mTextViewDescription.setVisibility(VISIBLE);
        }
    }

    /**
     * Returns the avatar's cache rather than this whole layout, after measuring the avatar with a
     * spec of exactly 0 pixels on both axes.
     */
    @Override
    public Bitmap getDrawingCache()
    {
        mImageViewAvatar.setDrawingCacheEnabled(true);

        int specWidth = MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY);
        mImageViewAvatar.measure(specWidth, specWidth);

        return mImageViewAvatar.getDrawingCache();
    }

    public void setNameTextColor(@ColorInt int color)
    {
        mTextViewName.setTextColor(color);
    }

    public void addOnClickListener(View.OnClickListener onClickListener)
    {
        mOnClickListener = onClickListener;
    }

    /**
     * Wired to all four children, so a tap anywhere on the entry reaches the single listener with
     * the tapped child as argument.
     */
    @OnClick({R.id.iv_ancestor, R.id.tv_ancestorName, R.id.tv_ancestorYears, R.id.tv_ancestorDescription})
    public void onViewsClick(View view)
    {
        if(mOnClickListener != null)
        {
            mOnClickListener.onClick(view);
        }
    }

    public interface ImageLoadCallback
    {
        void onSuccess();
        void onError();
    }
}
