package com.mirodex.notables.Fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mirodex.notables.R;

/**
 * Asks a yes/no question: the title and icon come from the arguments "extra_title" and
 * "extra_icon_res_id" (resource ids), and the answer goes to the listener the host sets.
 */
public class YesNoPromptFragment extends Fragment
{
    /**
     * Receives the answer; dialogId is the prompt's title resource ("extra_title"), which tells
     * prompts apart, or 0.
     */
    public interface YesNoPromptListener
    {
        void onResult(int dialogId, boolean positiveBtnSelected);
    }

    @BindView(R.id.rl_yes_no_prompt)
    RelativeLayout mRelativeLayout;
    @BindView(R.id.iv_icon)
    ImageView mIconImageView;
    @BindView(R.id.tv_title)
    TextView mTitleTextView;

    private YesNoPromptListener listener;
    private Unbinder unbinder;

    public static YesNoPromptFragment newInstance(Bundle bundle)
    {
        YesNoPromptFragment fragment = new YesNoPromptFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setYesNoPromptListener(YesNoPromptListener listener)
    {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_yes_no_prompt, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        Bundle args = getArguments();
        if (args != null)
        {
            // 0 means no title or no icon.
            int title = args.getInt("extra_title", 0);
            if (title != 0)
            {
                mTitleTextView.setText(title);
            }
            int icon = args.getInt("extra_icon_res_id", 0);
            if (icon != 0)
            {
                mIconImageView.setImageResource(icon);
            }
        }
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.bottom_button_yes)
    void onPositiveButtonClick()
    {
        answer(true);
    }

    @OnClick(R.id.bottom_button_no)
    void onNegativeButtonClick()
    {
        answer(false);
    }

    private void answer(boolean positive)
    {
        // Without a listener (it is not saved, so after recreation the host must set it again) the answer is dropped.
        if (listener != null)
        {
            Bundle args = getArguments();
            listener.onResult(args == null ? 0 : args.getInt("extra_title", 0), positive);
        }
    }
}
