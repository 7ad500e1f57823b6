/*
 * Shows two people side by side: the other person, from the picture url and name passed to
 * newInstance, and the signed-in user, from the session's UserResult. Each picture is loaded
 * through Glide and circle-cropped, and only when its url is non-empty. The host hands over the
 * shared toolbar through SharedBumpToolbar. That may happen before or after the view exists, so
 * both receiveToolbar and onViewCreated call showToolbarTitle, and the title is set by whichever
 * of them runs once both are there.
 */
package com.mirodex.notables.Fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.mirodex.notables.Models.Networking.UserResult;
import com.mirodex.notables.NotablesApplication;
import com.mirodex.notables.R;
import com.mirodex.notables.SharedBumpToolbar;
import com.mirodex.notables.utilities.BitmapTransformation.CircleCropTransformation;
import com.mirodex.notables.utilities.StringUtils;

/**
 * The "not related" result of a nearby match: the user and the other person side by side, from
 * the other's picture url and first name.
 */
public class BumpNotRelatedFragment extends Fragment implements SharedBumpToolbar
{
    /**
     * These keys are used only between newInstance, which writes the arguments, and onViewCreated,
     * which reads them.
     */
    private static final String ARG_IMAGE_URL = "extra_url";
    private static final String ARG_NAME = "extra_name";

    @BindView(R.id.fragment_unrelated_target_image)
    ImageView mTargetImageView;
    @BindView(R.id.fragment_unrelated_my_image)
    ImageView mSelfImageView;
    @BindView(R.id.fragment_unrelated_target_name)
    TextView mTargetNameTv;
    @BindView(R.id.fragment_unrelated_my_name)
    TextView mSelfNameTv;
    @BindView(R.id.fragment_bump_unrelated_rl_container)
    RelativeLayout mRlContainer;

    private Unbinder unbinder;
    private Toolbar mToolbar;

    public static BumpNotRelatedFragment newInstance(String imageUrl, String targetName)
    {
        BumpNotRelatedFragment fragment = new BumpNotRelatedFragment();
        Bundle args = new Bundle();
        args.putString(ARG_IMAGE_URL, imageUrl);
        args.putString(ARG_NAME, targetName);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_bump_not_related, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        // With no arguments, the name is set to null and no picture is requested, so the view
        // keeps what its layout shows.
        String imageUrl = args == null ? null : args.getString(ARG_IMAGE_URL);
        mTargetNameTv.setText(args == null ? null : args.getString(ARG_NAME));
        loadAvatar(imageUrl, mTargetImageView);

        // Without a session user, the user's side keeps its laid-out name and image.
        UserResult me = NotablesApplication.getInstance().getAccountInfo().getUserResult();
        if (me != null)
        {
            mSelfNameTv.setText(me.getFirstName());
            // The user's picture is the 200-pixel media url. Missing media means no request is
            // made.
            loadAvatar(me.getMedia() == null ? null : me.getMedia().getUrl200(), mSelfImageView);
        }
        showToolbarTitle();
    }

    private void loadAvatar(String url, ImageView imageView)
    {
        if (StringUtils.isNotEmpty(url))
        {
            // asBitmap is called before transform so that the bitmap transformation
            // CircleCropTransformation applies to the loaded image.
            Glide.with(getActivity())
                    .load(url)
                    .asBitmap()
                    .transform(new CircleCropTransformation(getActivity()))
                    .into(imageView);
        }
    }

    @Override
    public void receiveToolbar(Toolbar toolbar)
    {
        mToolbar = toolbar;
        // If the toolbar arrives before the view, getView() is null here, and onViewCreated sets
        // the title later instead.
        if (getView() != null)
        {
            showToolbarTitle();
        }
    }

    private void showToolbarTitle()
    {
        // mToolbar stays null until receiveToolbar runs, so before that showToolbarTitle does
        // nothing.
        if (mToolbar != null)
        {
            mToolbar.setNavigationIcon(R.drawable.ic_action_arrow_back);
            mToolbar.setTitle(R.string.not_related);
        }
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        unbinder.unbind();
    }
}
