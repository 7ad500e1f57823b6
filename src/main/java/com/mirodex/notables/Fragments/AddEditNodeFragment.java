package com.mirodex.notables.Fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.mirodex.notables.Adapters.PlaceAutocompleteAdapter;
import com.mirodex.notables.Adapters.TreeMemberAutocompleteAdapter;
import com.mirodex.notables.Models.Enums.AhnentafelNumber;
import com.mirodex.notables.Models.Enums.GenderType;
import com.mirodex.notables.Models.Enums.MixPanelEventType;
import com.mirodex.notables.Models.FacebookContact;
import com.mirodex.notables.Models.LocalTree.LocalTree;
import com.mirodex.notables.Models.LocalTree.Node;
import com.mirodex.notables.Models.Networking.UpdateContainerRequest;
import com.mirodex.notables.R;
import com.mirodex.notables.utilities.BitmapUtils;
import com.mirodex.notables.utilities.DataManager;
import com.mirodex.notables.utilities.GidFactory;
import com.mirodex.notables.utilities.LocalTreeHelper;
import com.mirodex.notables.utilities.LoggerUtil;
import com.mirodex.notables.utilities.StringUtils;
import com.mirodex.notables.utilities.Utilities;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Subscription;

/**
 * Adds a relative to the family tree or edits one. The arguments carry the tree node that was
 * tapped ("extra_node", the Node as JSON): a node without an id is an empty parent slot, whose
 * child is found in the local tree by Ahnentafel number; the new person gets a temporary gid of
 * that number in the local tree's tree and a child link to it. Save sends the person with
 * UpdateContainer and closes the screen with RESULT_OK, the answer as JSON in
 * "extra_update_container_result".
 */
public class AddEditNodeFragment extends Fragment
{
    public static final String EXTRA_NODE = "extra_node";
    public static final String EXTRA_UPDATE_CONTAINER_RESULT = "extra_update_container_result";

    private static final Pattern YEAR = Pattern.compile("\\d{4}");

    /**
     * Implemented by the host activity, whose toolbar is the action bar this screen uses.
     */
    public interface ActionBarInteractionInterface
    {
        ActionBar getMainActionBar();
    }

    @BindView(R.id.ivAvatar)
    ImageView mAvatarImageView;
    @BindView(R.id.etFirstName)
    AutoCompleteTextView mFirstNameEditText;
    @BindView(R.id.etLastName)
    AutoCompleteTextView mLastNameEditText;
    @BindView(R.id.actvPlace)
    AutoCompleteTextView mPlaceAutoCompleteTextView;
    @BindView(R.id.sThisPersonIsLiving)
    SwitchCompat mPersonIsLivingSwitchCompat;
    @BindView(R.id.llDeath)
    LinearLayout mDeathLinearLayout;
    @BindView(R.id.actvDeathPlace)
    AutoCompleteTextView mDeathPlaceACTextView;
    @BindView(R.id.tv_birth_year)
    EditText mBirthYear;
    @BindView(R.id.tv_death_year)
    EditText mDeathYear;
    @BindView(R.id.cl_addEditContainer)
    CoordinatorLayout mContainer;

    private Unbinder unbinder;
    private Subscription saveSubscription;

    /**
     * The person being edited; the form is read into it on save.
     */
    private Node node;
    private boolean isNewNode;

    public static AddEditNodeFragment newInstance(Bundle bundle)
    {
        AddEditNodeFragment fragment = new AddEditNodeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        String nodeJson = getArguments() == null ? null : getArguments().getString(EXTRA_NODE);
        node = new Gson().fromJson(nodeJson, Node.class);
        isNewNode = StringUtils.isEmpty(node.getId());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_add_edit_node, container, false);
        unbinder = new AddEditNodeFragment_ViewBinding(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        if (getActivity() instanceof ActionBarInteractionInterface)
        {
            ActionBar actionBar = ((ActionBarInteractionInterface) getActivity()).getMainActionBar();
            if (actionBar != null)
            {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
        }

        // Names of the user's friends on the app are offered while the first name is typed.
        final TreeMemberAutocompleteAdapter memberAdapter = new TreeMemberAutocompleteAdapter(getContext());
        mFirstNameEditText.setAdapter(memberAdapter);
        mFirstNameEditText.setOnItemClickListener((parent, itemView, position, id) -> onContactPicked(memberAdapter.getItem(position)));
        mPlaceAutoCompleteTextView.setAdapter(new PlaceAutocompleteAdapter(getContext()));
        mDeathPlaceACTextView.setAdapter(new PlaceAutocompleteAdapter(getContext()));

        // setText(text, false) fills the form without starting a search.
        mFirstNameEditText.setText(nameOrEmpty(node.getFirstName()), false);
        mLastNameEditText.setText(nameOrEmpty(node.getLastName()), false);
        mPlaceAutoCompleteTextView.setText(StringUtils.emptyIfNull(node.getBirthPlace()), false);
        mDeathPlaceACTextView.setText(StringUtils.emptyIfNull(node.getDeathPlace()), false);
        mBirthYear.setText(yearOf(node.getBirthDate()));
        mDeathYear.setText(yearOf(node.getDeathDate()));
        mPersonIsLivingSwitchCompat.setChecked(node.isLiving());
        onIsLivingCheckedChanged(node.isLiving());

        int placeholder = node.getGenderType() == GenderType.FEMALE ? R.drawable.placeholder_female_circular_bg : R.drawable.placeholder_male_circular_bg;
        mAvatarImageView.setImageBitmap(BitmapUtils.getBitmapFromVector(getContext(), placeholder));
        if (StringUtils.isNotEmpty(node.getImageUrl()))
        {
            Glide.with(this).load(node.getImageUrl()).into(mAvatarImageView);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        inflater.inflate(R.menu.add_edit_node_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == R.id.action_save)
        {
            save();
            return true;
        }
        if (item.getItemId() == android.R.id.home)
        {
            getActivity().finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Every change of the birth place text, a picked suggestion included, is the person's birth
     * place.
     */
    @OnTextChanged(R.id.actvPlace)
    void onPlaceTextChanged(CharSequence text)
    {
        node.setBirthPlace(text.toString().trim());
    }

    /**
     * A living person has no death year or place to fill in.
     */
    @OnCheckedChanged(R.id.sThisPersonIsLiving)
    void onIsLivingCheckedChanged(boolean isLiving)
    {
        mDeathLinearLayout.setVisibility(isLiving ? View.GONE : View.VISIBLE);
    }

    /**
     * A friend's name is split into the first names and the last word as the surname.
     */
    private void onContactPicked(FacebookContact contact)
    {
        String name = StringUtils.emptyIfNull(contact.getName()).trim();
        int lastSpace = name.lastIndexOf(' ');
        mFirstNameEditText.setText(lastSpace > 0 ? name.substring(0, lastSpace) : name, false);
        if (lastSpace > 0)
        {
            mLastNameEditText.setText(name.substring(lastSpace + 1), false);
        }
        node.setFacebookId(contact.getId());
    }

    private void save()
    {
        // A save already on its way is not sent twice.
        if (saveSubscription != null && !saveSubscription.isUnsubscribed())
        {
            return;
        }

        node.setFirstName(mFirstNameEditText.getText().toString().trim());
        node.setLastName(mLastNameEditText.getText().toString().trim());
        node.setBirthDate(dateFromYear(mBirthYear.getText().toString().trim(), node.getBirthDate()));
        node.setLiving(mPersonIsLivingSwitchCompat.isChecked());
        if (node.isLiving())
        {
            node.setDeathDate(null);
            node.setDeathPlace(null);
        }
        else
        {
            node.setDeathDate(dateFromYear(mDeathYear.getText().toString().trim(), node.getDeathDate()));
            node.setDeathPlace(mDeathPlaceACTextView.getText().toString().trim());
        }

        UpdateContainerRequest.TreePerson child = null;
        if (isNewNode)
        {
            // The child of the empty slot is the person whose parent is being added.
            LocalTree localTree = LocalTreeHelper.getInstance().loadTree();
            Node childNode = localTree.findNodeByAhnentafelNumber(
                    AhnentafelNumber.convertIntToAhnentafelEnum(node.getAhnentafelNumber().child()));
            AhnentafelNumber number = GidFactory.findAhnentafelNumber(childNode, node.getGenderType(), localTree);
            node.setId(GidFactory.getGid(number, String.valueOf(localTree.getRootNode().getTreeId())));
            child = new UpdateContainerRequest.TreePerson(childNode);
        }

        UpdateContainerRequest.TreePerson person = new UpdateContainerRequest.TreePerson(node);
        if (child != null)
        {
            person.addChildRelationship(child);
        }
        List<UpdateContainerRequest.TreePerson> persons = new ArrayList<>(1);
        persons.add(person);

        saveSubscription = DataManager.updateContainerObservable(new UpdateContainerRequest.Container(persons))
                .subscribe(result -> {
                    LoggerUtil.logEvent(isNewNode ? MixPanelEventType.ADD_TREE_NODE : MixPanelEventType.EDIT_TREE_NODE);
                    Activity activity = getActivity();
                    if (activity != null)
                    {
                        Intent data = new Intent();
                        data.putExtra(EXTRA_UPDATE_CONTAINER_RESULT, new Gson().toJson(result));
                        activity.setResult(Activity.RESULT_OK, data);
                        activity.finish();
                    }
                }, e -> {
                    if (mContainer != null)
                    {
                        Utilities.showConnectionErrorSnackbar(mContainer);
                    }
                });
    }

    /**
     * The tree shows a missing name as "?" (ServerTreeBuilder); the form shows it empty.
     */
    private static String nameOrEmpty(String name)
    {
        return name == null || name.equals("?") ? "" : name;
    }

    /**
     * The year of a stored date ("1962", "12 May 1962"), or "" when it has none.
     */
    private static String yearOf(String date)
    {
        String year = "";
        if (date != null)
        {
            Matcher matcher = YEAR.matcher(date);
            while (matcher.find())
            {
                year = matcher.group();
            }
        }
        return year;
    }

    /**
     * An unchanged year keeps the whole stored date; an empty year clears it.
     */
    private static String dateFromYear(String year, String storedDate)
    {
        if (year.isEmpty())
        {
            return null;
        }
        return year.equals(yearOf(storedDate)) ? storedDate : year;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        if (saveSubscription != null)
        {
            saveSubscription.unsubscribe();
        }
        unbinder.unbind();
    }
}
