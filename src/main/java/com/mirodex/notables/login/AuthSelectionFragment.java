/*
 * Shows a fixed sign-in prompt: three avatars with check marks, a line of text, and a Facebook
 * button. No data is loaded; every image and the text come from resources set in onViewCreated.
 * The host is captured as a listener in onAttach and released in onDetach, and the button's click
 * handler checks it before each call. Views are bound in onCreateView and unbound in
 * onDestroyView.
 */
package com.mirodex.notables.login;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mirodex.notables.R;

/**
 * Offers the sign-in with Facebook: three friends found as relatives, and the Facebook button,
 * whose tap goes to the host, a FacebookSelectionListener.
 */
public class AuthSelectionFragment extends Fragment
{
    /**
     * Implemented by the host screen, which runs the Facebook sign-in.
     */
    public interface FacebookSelectionListener
    {
        /**
         * Called on each tap of the Facebook button, but only while a listening host is attached.
         */
        void onFacebookSelected();
    }

    @BindView(R.id.btn_auth_facebook) Button mSelectFriends;
    @BindView(R.id.container) ConstraintLayout mContainer;
    @BindView(R.id.friends_animated_container) LinearLayout mImageContainer;
    @BindView(R.id.line1) ImageView mLine1;
    @BindView(R.id.line2) ImageView mLine2;
    @BindView(R.id.line3) ImageView mLine3;
    @BindView(R.id.friend_avatar_1) ImageView mFriendAvatar1;
    @BindView(R.id.friend_checkmark_1) ImageView mFriendCheckmark1;
    @BindView(R.id.friend_avatar_2) ImageView mFriendAvatar2;
    @BindView(R.id.friend_checkmark_2) ImageView mFriendCheckmark2;
    @BindView(R.id.friend_avatar_3) ImageView mFriendAvatar3;
    @BindView(R.id.friend_checkmark_3) ImageView mFriendCheckmark3;
    @BindView(R.id.tv_text) TextView mText;

    /**
     * Null before onAttach, after onDetach, or when the host does not implement the interface.
     */
    private FacebookSelectionListener listener;
    private Unbinder unbinder;

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // A host that is not a listener leaves the button without effect.
        listener = context instanceof FacebookSelectionListener ? (FacebookSelectionListener) context : null;
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        // Clearing the field drops the reference to the host that is going away.
        listener = null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_auth_selection, container, false);
        // Binding here lets onViewCreated use the bound views.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // The avatars and check marks are the same drawables every time and do not depend on any
        // real friends.
        mFriendAvatar1.setImageResource(R.drawable.blue_circle_avatar);
        mFriendAvatar2.setImageResource(R.drawable.green_circle_avatar);
        mFriendAvatar3.setImageResource(R.drawable.orange_circle_avatar);
        mFriendCheckmark1.setImageResource(R.drawable.bump_checkmark);
        mFriendCheckmark2.setImageResource(R.drawable.bump_checkmark);
        mFriendCheckmark3.setImageResource(R.drawable.bump_checkmark);
        mText.setText(R.string.see_if_you_are_related_to_your_facebook_friends);

        mSelectFriends.setOnClickListener(v -> {
            // Without a listener the tap does nothing.
            if (listener != null)
            {
                listener.onFacebookSelected();
            }
        });
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // The bound views are set to null; the next onCreateView binds new ones.
        unbinder.unbind();
    }
}
