/*
 * Reads its options from the fragment arguments and its people from the host activity's intent,
 * then hands loading to a RelationshipPathPresenter, which answers through the RelationshipMvpView
 * methods here by filling person lines, switching the progress view, showing toasts and dialogs,
 * starting PathDetailActivity for a result and finishing the host. The presenter is created and
 * attached in onViewCreated and detached in onDestroyView. Results from PathDetailActivity go back
 * to it unchanged. The host's toolbar may come before or after the view exists, and it is styled
 * whenever both are there. Sharing uses the drawing cache of the target's image, which sits on the
 * right or on top depending on the layout.
 */
package com.mirodex.notables.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mirodex.notables.Activities.PathDetailActivity;
import com.mirodex.notables.Activities.RelationshipPathActivity;
import com.mirodex.notables.Activities.WebViewActivity;
import com.mirodex.notables.Models.FeedItem;
import com.mirodex.notables.Models.Media;
import com.mirodex.notables.NotablesApplication;
import com.mirodex.notables.R;
import com.mirodex.notables.RelationshipPath.RelationshipMvpView;
import com.mirodex.notables.RelationshipPath.RelationshipPathPresenter;
import com.mirodex.notables.SharedBumpToolbar;
import com.mirodex.notables.Views.RelationshipPathView.RelationshipPathImage;
import com.mirodex.notables.Views.RelationshipPathView.RelationshipPathLineView;
import com.mirodex.notables.utilities.DataManager;
import com.mirodex.notables.utilities.LoggerUtil;
import com.mirodex.notables.utilities.ShareUtil;
import com.mirodex.notables.utilities.Toaster;
import com.mirodex.notables.utilities.Utilities;

/**
 * The relationship path from the user (or the source item) to the target item of the host's
 * intent ("feed_item_extra_target", "feed_item_extra_source"), driven by a
 * {@link RelationshipPathPresenter}. Lines 0 and 1 are the two ends of a direct path (target on
 * top, user below); lines 4, 2 and 3 are the common ancestor on top, the user's side on the left
 * and the target's side on the right. On an expandable path a side opens its people in
 * {@link PathDetailActivity}.
 */
public class RelationshipPathFragment extends Fragment implements RelationshipMvpView, SharedBumpToolbar
{
    /**
     * Keys for the arguments written by newInstance and read in onViewCreated.
     */
    private static final String ARG_EXPANDABLE = "isExpandable";
    private static final String ARG_OTHER_SOCIAL_ID = "otherSocialId";
    private static final String ARG_DARK_STYLE = "dark_style";

    @BindView(R.id.rl_parent_container)
    RelativeLayout mRelativeLayoutParent;
    @BindView(R.id.pb_loader)
    ProgressBar mProgressBar;
    @BindView(R.id.iv_pathInfo)
    ImageView mPathInfo;
    @BindView(R.id.rlCommonAncestor)
    RelativeLayout mCommonAncestorRelativeLayout;
    @BindView(R.id.rl_relationship_path)
    RelativeLayout mRelativeLayout;
    @BindView(R.id.topNode)
    RelationshipPathImage mRelationshipPathImageTop;
    @BindView(R.id.rlimage_center)
    RelationshipPathImage mRelationshipPathImageCenter;
    @BindView(R.id.rlimage_left)
    RelationshipPathImage mRelationshipPathImageLeft;
    @BindView(R.id.rlimage_right)
    RelationshipPathImage mRelationshipPathImageRight;
    @BindView(R.id.center_line)
    RelationshipPathLineView mLineCenter;
    @BindView(R.id.left_line)
    RelationshipPathLineView mLineLeft;
    @BindView(R.id.right_line)
    RelationshipPathLineView mLineRight;
    @BindView(R.id.btn_message_left)
    Button mMessageUserLeft;
    @BindView(R.id.btn_message_right)
    Button mMessageUserRight;
    @BindView(R.id.btn_share_via_fb)
    View mShareFb;
    @BindView(R.id.rl_DirectAncestor)
    RelativeLayout mDirectAncestorRelativeLayout;
    @BindView(R.id.legal_text)
    TextView mLegalText;
    @BindView(R.id.legal_learn_more)
    TextView mLearnMore;

    /**
     * Exists only once onViewCreated has run; onActivityResult and the click handlers rely on
     * that.
     */
    private RelationshipPathPresenter presenter;
    private Unbinder unbinder;
    private Toolbar mToolbar;
    /**
     * Set in onViewCreated; if receiveToolbar runs before that, the toolbar is styled light first
     * and then styled again from onViewCreated.
     */
    private boolean darkStyle;

    public static RelationshipPathFragment newInstance(boolean expandable, String otherSocialId, boolean darkStyle)
    {
        RelationshipPathFragment fragment = new RelationshipPathFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_EXPANDABLE, expandable);
        args.putString(ARG_OTHER_SOCIAL_ID, otherSocialId);
        args.putBoolean(ARG_DARK_STYLE, darkStyle);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_relationship_path, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        Bundle args = getArguments();
        // Missing arguments give an expandable path, no other id and the light style; a fragment
        // made without newInstance behaves like newInstance(true, null, false).
        boolean expandable = args == null || args.getBoolean(ARG_EXPANDABLE, true);
        String otherSocialId = args == null ? null : args.getString(ARG_OTHER_SOCIAL_ID);
        darkStyle = args != null && args.getBoolean(ARG_DARK_STYLE, false);

        // Either extra may be missing and come back null; a null target only leaves the title
        // unset.
        FeedItem targetItem = getActivity().getIntent().getParcelableExtra("feed_item_extra_target");
        FeedItem sourceItem = getActivity().getIntent().getParcelableExtra("feed_item_extra_source");

        // darkStyle is already set above, so the styleToolbar call below picks up the dark
        // colours.
        if (darkStyle)
        {
            applyDarkStyle();
        }
        styleToolbar(targetItem);

        // The user's side opens from the left person or line, the target's side from the right.
        View.OnClickListener leftClick = v -> presenter.onLeftClick();
        View.OnClickListener rightClick = v -> presenter.onRightClick();
        mRelationshipPathImageLeft.addOnClickListener(leftClick);
        mLineLeft.addOnClickListener(leftClick);
        // The center image and the center line use the left handler as well, so only the right
        // image and line lead to onRightClick.
        mRelationshipPathImageCenter.addOnClickListener(leftClick);
        mLineCenter.addOnClickListener(leftClick);
        mRelationshipPathImageRight.addOnClickListener(rightClick);
        mLineRight.addOnClickListener(rightClick);

        // The click lambdas read presenter only when tapped, so it can be created after they are
        // set. attachView comes before getPath so the presenter has a view when it starts
        // answering.
        presenter = new RelationshipPathPresenter(DataManager.getInstance());
        presenter.attachView(this);
        presenter.getPath(sourceItem, targetItem, otherSocialId, expandable,
                NotablesApplication.getInstance().getAccountInfo());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on, and the presenter matches the request code it gave to
        // startPathActivity.
        presenter.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Detached while the bound views are still set, before the unbinder clears them.
        presenter.detachView();
        unbinder.unbind();
    }

    @Override
    public void receiveToolbar(Toolbar toolbar)
    {
        mToolbar = toolbar;
        // Without a view the styling waits, because onViewCreated calls styleToolbar itself.
        if (getView() != null)
        {
            styleToolbar(getActivity().getIntent().getParcelableExtra("feed_item_extra_target"));
        }
    }

    /**
     * The navigation icon is always set; the title needs a target item and the black background
     * needs the dark style.
     */
    private void styleToolbar(FeedItem targetItem)
    {
        if (mToolbar == null)
        {
            return;
        }
        mToolbar.setNavigationIcon(R.drawable.ic_action_arrow_back);
        if (targetItem != null)
        {
            mToolbar.setTitle(targetItem.getSafeHeaderDescriptorTitle());
        }
        if (darkStyle)
        {
            mToolbar.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.black));
            mToolbar.setTitleTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        }
    }

    /**
     * Repaints the background black and every name and legal text white so they stay readable on
     * it.
     */
    private void applyDarkStyle()
    {
        int white = ContextCompat.getColor(getActivity(), R.color.white);
        mRelativeLayoutParent.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.black));
        mRelationshipPathImageTop.setNameTextColor(white);
        mRelationshipPathImageCenter.setNameTextColor(white);
        mRelationshipPathImageLeft.setNameTextColor(white);
        mRelationshipPathImageRight.setNameTextColor(white);
        mLegalText.setTextColor(white);
        mLearnMore.setTextColor(white);
    }

    /**
     * The four click handlers only pass the tap to the presenter, which decides what happens.
     */
    @OnClick(R.id.btn_message_left)
    void onMessageUserClick()
    {
        presenter.onMessageUserClick();
    }

    @OnClick(R.id.btn_message_right)
    void onMessageUser()
    {
        presenter.onMessageUser();
    }

    @OnClick(R.id.btn_share_via_fb)
    void shareOnFacebookClicked()
    {
        presenter.onShareFacebookClick();
    }

    @OnClick(R.id.legal_learn_more)
    void onLearnMoreClick()
    {
        presenter.onLearnMoreClick();
    }

    @Override
    public void fillPersonLine(int lineIndex, Media media, int placeholderId, String name, String lifeSpan,
                               String relationship, int pathCount, boolean isMyPath)
    {
        RelationshipPathImage image;
        RelationshipPathLineView line = null;
        // Maps the index to a person view and the line above it: 1 has no line, and any other
        // index, such as 4, uses the top image with no line.
        switch (lineIndex)
        {
            case 0:
                image = mRelationshipPathImageTop;
                line = mLineCenter;
                break;
            case 1:
                image = mRelationshipPathImageCenter;
                break;
            case 2:
                image = mRelationshipPathImageLeft;
                line = mLineLeft;
                break;
            case 3:
                image = mRelationshipPathImageRight;
                line = mLineRight;
                break;
            default:
                image = mRelationshipPathImageTop;
                break;
        }

        // Lines 0 and 1 draw a direct path; the others a path through the common ancestor.
        boolean direct = lineIndex == 0 || lineIndex == 1;
        mDirectAncestorRelativeLayout.setVisibility(direct ? View.VISIBLE : View.GONE);
        mCommonAncestorRelativeLayout.setVisibility(direct ? View.GONE : View.VISIBLE);

        // Each load reports success or failure to the presenter together with its line index.
        image.setImage(media, placeholderId, new RelationshipPathImage.ImageLoadCallback()
        {
            @Override
            public void onSuccess()
            {
                presenter.imageLoaded(lineIndex, true);
            }

            @Override
            public void onError()
            {
                presenter.imageLoaded(lineIndex, false);
            }
        });
        image.setName(name);
        image.setYears(lifeSpan);
        image.setDescription(relationship);

        if (line != null)
        {
            // The count of the people between is shown, and opens them, only on an expandable path.
            boolean showCount = isMyPath && pathCount >= 0;
            line.showRelationsCount(showCount);
            if (showCount)
            {
                line.setRelationsCount(pathCount);
            }
        }
    }

    @Override
    public void updateViews(boolean isMyPath, boolean hasContentLink)
    {
        // The info mark shows when a side can be opened: the people of an expandable path, or the
        // target's page.
        mPathInfo.setVisibility(isMyPath || hasContentLink ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showProgressIndicator(boolean show)
    {
        mProgressBar.setVisibility(show ? View.VISIBLE : View.GONE);
        // INVISIBLE rather than GONE keeps the path's space in the layout while it loads.
        mRelativeLayout.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void showError(Throwable e)
    {
        // Logs the error and shows a short toast; the screen stays open.
        LoggerUtil.logException(e);
        Toaster.showShort(getActivity(), R.string.errorGettingRelationshipPath);
    }

    @Override
    public void startPathActivity(Bundle bundle, int requestCode)
    {
        Intent intent = new Intent(getActivity(), PathDetailActivity.class);
        intent.putExtras(bundle);
        // The request code comes back in onActivityResult and goes to the presenter.
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void startWebView(Bundle bundle)
    {
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void finish(Bundle extras)
    {
        // The result code is ACTIVITY_RESULT_UPDATE_FEED whether or not extras are given; null
        // extras just send an empty intent.
        Intent data = new Intent();
        if (extras != null)
        {
            data.putExtras(extras);
        }
        getActivity().setResult(RelationshipPathActivity.ACTIVITY_RESULT_UPDATE_FEED, data);
        getActivity().finish();
    }

    @Override
    public void sharePath(FeedItem targetItem)
    {
        ShareUtil.sharePath(getActivity(), targetItem, targetImage().getDrawingCache(), "Path");
    }

    @Override
    public void shareNotableViaMessenger(FeedItem targetItem, FeedItem sourceItem)
    {
        // The left image is sent as the source's picture only when there is a source item.
        ShareUtil.shareNotableViaMessenger(getActivity(), targetItem, targetImage().getDrawingCache(), sourceItem,
                sourceItem == null ? null : mRelationshipPathImageLeft.getDrawingCache());
    }

    @Override
    public void shareViaFacebook(FeedItem targetItem)
    {
        ShareUtil.shareViaFacebook(getActivity(), targetItem);
    }

    /**
     * The target sits on the right of a path through a common ancestor, else on top.
     */
    private RelationshipPathImage targetImage()
    {
        // Uses the visibility left by the last fillPersonLine call.
        return mCommonAncestorRelativeLayout.getVisibility() == View.VISIBLE ? mRelationshipPathImageRight
                : mRelationshipPathImageTop;
    }

    @Override
    public void showNothingToShowToast()
    {
        Toaster.showShort(getActivity(), R.string.nothing_to_show);
    }

    @Override
    public void showEmptyUrlErrorToast()
    {
        Toaster.showShort(getActivity(), R.string.coming_soon);
    }

    @Override
    public void initLegalDisclaimer(String title)
    {
        // Only a notable's path carries the disclaimer.
        if (title == null)
        {
            mLegalText.setVisibility(View.GONE);
            mLearnMore.setVisibility(View.GONE);
        }
        else
        {
            // The title fills the placeholder in the disclaimer text.
            mLegalText.setText(getString(R.string.path_legal_disclaimer, title));
            mLegalText.setVisibility(View.VISIBLE);
            mLearnMore.setText(R.string.learn_more);
            mLearnMore.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showLearnMoreInfoDialog(String title)
    {
        // OK only closes the dialog; FAQ logs the launch and opens the FAQ page in
        // WebViewActivity, at an address built with the locale's top-level domain.
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.pleaseNote)
                .setMessage(getString(R.string.path_learn_more_message, title))
                .setPositiveButton(R.string.ok, null)
                .setNeutralButton(R.string.FAQ, (dialog, which) ->
                {
                    LoggerUtil.logLegalLaunch("Path");
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra(WebViewActivity.EXTRA_URL, String.format("https://%s/wererelated/share/faq/20161215/faq.html",
                            Utilities.getTopLevelDomainForLocale(null)));
                    intent.putExtra(WebViewActivity.EXTRA_TITLE, getString(R.string.faq));
                    startActivity(intent);
                })
                .show();
    }

    @Override
    public void showMessageButton(boolean show)
    {
        // The two message buttons are always shown or hidden together.
        mMessageUserLeft.setVisibility(show ? View.VISIBLE : View.GONE);
        mMessageUserRight.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void shareImagesNotLoaded()
    {
        // Shown when sharing is asked for before the images have loaded.
        Toaster.showShort(getActivity(), R.string.loading);
    }

    @Override
    public void shareImagesWontLoad()
    {
        // Shown when the share image cannot be made.
        Toaster.showShort(getActivity(), R.string.error_creating_share_image);
    }
}
