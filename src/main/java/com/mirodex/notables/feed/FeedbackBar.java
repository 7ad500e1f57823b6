/*
 * Shows a two-stage prompt that starts hidden; showPage1 reveals it at stage 1 with the thumbs up
 * and thumbs down buttons. A vote logs an "App Store Vote" event and switches to stage 2. In stage
 * 2 the text and the OK action depend on the vote: thumbs down opens the IntercomManger
 * conversation list, and thumbs up opens the Play Store. Cancel and OK each log their action and
 * call dismiss. dismiss hides the bar and stores false under "shouldShowFeedbackBar", the
 * preference FeedPresenter checks before showing the bar.
 */
package com.mirodex.notables.feed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirodex.notables.Models.Enums.MixPanelEvent;
import com.mirodex.notables.R;
import com.mirodex.notables.utilities.IntercomManger;
import com.mirodex.notables.utilities.LoggerUtil;
import com.mirodex.notables.utilities.Utilities;
import com.pixplicity.easyprefs.library.Prefs;

import unnamed.PageView;

public class FeedbackBar extends LinearLayout implements PageView {
    @BindView(R.id.thumbs_down)
    ImageView mThumbsDown;
    @BindView(R.id.thumbs_up)
    ImageView mThumbsUp;
    @BindView(R.id.feedback_stage_1)
    LinearLayout mFeedbackStage1;
    @BindView(R.id.feedback_text)
    TextView mFeedbackText;
    @BindView(R.id.feedback_cancel)
    ImageView mFeedbackCancel;
    @BindView(R.id.feedback_stage_2)
    LinearLayout mFeedbackStage2;
    @BindView(R.id.feedback_ok)
    Button mFeedbackOk;

    public FeedbackBar(Context context) {
        this(context, null);
    }

    public FeedbackBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FeedbackBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // With attachToRoot true, inflate returns this bar itself, so the binding finds the
        // layout's views as its children.
        View contentView = LayoutInflater.from(context).inflate(R.layout.feedback_bar, this, true);
        ButterKnife.bind(this, contentView);
        // handleVote's argument means thumbs down, so the thumbs-down button passes true and the
        // thumbs-up button passes false.
        mThumbsDown.setOnClickListener(view -> handleVote(true));
        mThumbsUp.setOnClickListener(view -> handleVote(false));
        // Stays hidden until showPage1 is called.
        setVisibility(GONE);
    }

    @Override
    public void showPage1() {
        setVisibility(VISIBLE);
        mFeedbackStage1.setVisibility(VISIBLE);
        mFeedbackStage2.setVisibility(GONE);
    }

    private void handleVote(boolean thumbsDown) {

        MixPanelEvent feedbackBarEvent = new MixPanelEvent();
        feedbackBarEvent.setAction(thumbsDown ? "Down" : "Up");
        LoggerUtil.logEvent("App Store Vote", feedbackBarEvent);

        mFeedbackStage1.setVisibility(GONE);
        mFeedbackStage2.setVisibility(VISIBLE);

        // Each vote installs fresh cancel and OK listeners, so only the action for the latest vote
        // runs.
        mFeedbackCancel.setOnClickListener(view -> {
            dismiss();

            MixPanelEvent event = new MixPanelEvent();
            event.setAction("Close");
            LoggerUtil.logEvent("App Store Vote", event);
        });

        if (thumbsDown) {

            mFeedbackText.setText(getContext().getString(R.string.would_you_mind_telling_us_why_thumbs_down));
            mFeedbackOk.setOnClickListener(view -> {
                IntercomManger.registerIdentifiedUser();
                IntercomManger.displayConversationList();
                dismiss();

                MixPanelEvent event = new MixPanelEvent();
                event.setAction("Intercom");
                LoggerUtil.logEvent("App Store Vote", event);
            });
        } else {

            mFeedbackText.setText(getContext().getString(R.string.rate_on_play_store));
            mFeedbackOk.setOnClickListener(view -> {
                Utilities.openPlayMarket(getContext());
                dismiss();

                MixPanelEvent event = new MixPanelEvent();
                event.setAction("Store Push");
                LoggerUtil.logEvent("App Store Vote", event);
            });
        }
    }

    private void dismiss() {
        // Saved persistently, so the dismissal outlasts this view.
        Prefs.putBoolean("shouldShowFeedbackBar", false);
        setVisibility(GONE);
    }
}
