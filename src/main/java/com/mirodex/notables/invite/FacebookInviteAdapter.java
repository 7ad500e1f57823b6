/*
 * Shows a selectable list of people to invite. Phone contacts (isSms) get a formatted number and a
 * Send button, and the other people get an avatar URL loaded by Glide. Tapping a row toggles the
 * person's selected flag, keeps selectedIds in step with it and reports the new count to the
 * InviteListener, while Send texts an invite at once. selectedIds is the caller's own list: the
 * constructor and setSelectedIds store the given reference, and getSelectedIds hands it back, so
 * both sides see the same changes.
 */
package com.mirodex.notables.invite;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.telephony.PhoneNumberUtils;
import android.telephony.SmsManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirodex.notables.Models.facebookinvite.InvitablePerson;
import com.mirodex.notables.Models.facebookinvite.SmsInvitePerson;
import com.mirodex.notables.R;
import com.mirodex.notables.utilities.BitmapTransformation.CircleCropTransformation;
import com.mirodex.notables.utilities.BitmapUtils;
import com.mirodex.notables.utilities.LoggerUtil;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import unnamed.InviteListener;

public class FacebookInviteAdapter extends RecyclerView.Adapter<FacebookInviteAdapter.ViewHolder> {

    private final Context context;
    private final InviteListener listener;
    private List<InvitablePerson> people;
    /**
     * The constructor replaces this empty list with the caller's.
     */
    private List<String> selectedIds = new ArrayList<>();


    FacebookInviteAdapter(Context context, InviteListener listener, List<InvitablePerson>
            people, List<String> selectedIds) {
        this.context = context;
        this.listener = listener;
        this.people = people;
        this.selectedIds = selectedIds;

        // The initial count is reported at construction, before any row is bound.
        this.listener.onSelectionCountChanged(this.selectedIds.size());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_facebook_person, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final InvitablePerson person = people.get(position);

        holder.mName.setText(person.getName());

        // The check mark follows the person's own flag, not membership in selectedIds.
        holder.mCheck.setVisibility(person.isSelected() ? View.VISIBLE : View.GONE);

        if(person.isSms()) {
            // getPicture gives a Bitmap for phone contacts here and a String URL for others below;
            // a person of the other type would throw ClassCastException.
            Bitmap picture = (Bitmap) person.getPicture(context);

            if (picture == null) {
                //  No picture: reuse the previous person's avatar if it is a phone contact of the same name
                if (position > 0 && people.get(position - 1).isSms() && person.getName() != null && person.getName().equals(people.get(position - 1).getName()))
                    holder.mAvatar.setImageResource(((SmsInvitePerson) people.get(position - 1)).getAvatarId());
                else
                    holder.mAvatar.setImageResource(person.getAvatarImage());
            } else
                holder.mAvatar.setImageBitmap(picture);

            holder.mPhone.setVisibility(View.VISIBLE);

            // For a phone contact the id is the phone number, shown as the label, a colon, and the
            // number as formatted by the platform.
            String phone = person.getLabel() + ": " + PhoneNumberUtils.formatNumber(person.getId());

            holder.mPhone.setText(phone);
            holder.mSend.setVisibility(View.VISIBLE);
            // Only the first word of the name goes into the message, for example "Ann Lee" becomes
            // "Ann"; a null name would throw here.
            holder.mSend.setOnClickListener(view->sendSmsInvite(person.getId(), person.getName().split(" ")[0], person));

            // A contact that is selected or already sent to shows the check mark instead of the
            // Send button.
            if(person.isSelected()) {
                holder.mSend.setVisibility(View.GONE);
                holder.mCheck.setVisibility(View.VISIBLE);
            }

        } else {
            holder.mSend.setVisibility(View.GONE);
            holder.mPhone.setVisibility(View.GONE);

            Glide.with(context)
                    .load((String) person.getPicture(context))
                    .asBitmap()
                    .placeholder(BitmapUtils.getSafePlaceholder(context, R.drawable.ic_circle_avatar))
                    .transform(new CircleCropTransformation(context))
                    .into(holder.mAvatar);

        }

        // The count is reported after every tap, even when the limit stopped the change.
        holder.itemView.setOnClickListener(view -> {
            toggleSelection(person, holder.mCheck);
            listener.onSelectionCountChanged(selectedIds.size());
        });

    }

    private void sendSmsInvite(String id, String name, InvitablePerson person) {
        // The person is flagged selected without adding the id to selectedIds, so the reported
        // count does not include SMS sends; the rebind at the end hides the Send button.
        person.setSelected(true);

        SmsManager sms = SmsManager.getDefault();
        String message = listener.buildSmsMessage(context, name,"http://wererelated.com/sms");
        // The text goes out directly through SmsManager, and the null sent and delivery intents
        // mean no result comes back.
        sms.sendTextMessage(id, null, message, null, null);
        LoggerUtil.logEvent("SMS App Custom Invite Success");
        Toast.makeText(context, R.string.sent, Toast.LENGTH_SHORT).show();
        notifyDataSetChanged();
    }

    private void toggleSelection(InvitablePerson person, View checkView) {
        if (person.isSelected()) {
            checkView.setVisibility(View.GONE);
            person.setSelected(false);
            selectedIds.remove(person.getId());
        } else if (selectedIds.size() < 50) {
            checkView.setVisibility(View.VISIBLE);
            person.setSelected(true);
            selectedIds.add(person.getId());
        }else {
            listener.onSelectionLimitReached();
        }
    }

    List<String> getSelectedIds() {
        return selectedIds;
    }

    @Override
    public int getItemCount() {
        // A null people list shows as empty instead of throwing.
        return people == null ? 0 : people.size();
    }

    public void setPeople(List<InvitablePerson> people) {
        this.people = people;
        notifyDataSetChanged();
    }

    void setSelectedIds(List<String> ids) {
        // A null list is ignored, which keeps the current selection and triggers neither a count
        // report nor a rebind.
        if (ids != null){
            this.selectedIds= ids;
            listener.onSelectionCountChanged(selectedIds.size());
            notifyDataSetChanged();
        }
    }

    /**
     * The fields are filled by the ButterKnife binding class for this holder and must not be read
     * before the constructor has bound them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.fb_invite_avatar)
        ImageView mAvatar;
        @BindView(R.id.fb_invite_name)
        TextView mName;
        @BindView(R.id.fb_invite_check)
        View mCheck;

        @BindView(R.id.tv_subtitle_phone)
        TextView mPhone;

        @BindView(R.id.sms_invite_send)
        Button mSend;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
