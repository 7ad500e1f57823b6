/*
 * Feeds a RecyclerView with the user's trees, placed between a description row, section headers
 * and a closing add-tree row. The row layout is never stored. getItemCount, getItemViewType,
 * isSelectedSectionPosition and getTreeIndex each recompute it from the current counts of selected
 * and unselected trees, and they agree only because setItems keeps selected trees at the front of
 * the list. onCreateViewHolder picks a layout per view type and onBindViewHolder fills it,
 * delegating tree rows to bindTreeItem, with launchFromSettings choosing between dark text and
 * white text on a transparent background. A tree-row click hands the list and the tree's index to
 * the hosting activity's showPickSelectedPersonFragment; the add row posts a bus event.
 */
package com.mirodex.notables.Adapters;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mirodex.notables.Events.CreateNewTreeClickedEvent;
import com.mirodex.notables.Fragments.RecyclerViewFragment;
import com.mirodex.notables.Models.Tree.Tree;
import com.mirodex.notables.R;
import com.mirodex.notables.Views.AncestryAccountHeaderView;
import com.mirodex.notables.Views.TreesDescriptionHeaderView;
import com.mirodex.notables.login.AccountDetectionActivity;
import com.mirodex.notables.utilities.BitmapTransformation.RoundedCornersTransformation;
import com.mirodex.notables.utilities.BitmapUtils;
import com.mirodex.notables.utilities.BusProvider;
import com.mirodex.notables.utilities.PathUtilities;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lists the user's trees split into an "Active" section (selected trees) and an "Inactive" section
 * (unselected trees). The rows are, in order:
 *  - the Description item;
 *  - the "Active" section header followed by the active trees, if there are any;
 *  - the "Inactive" section header followed by the inactive trees, if there are any;
 *  - the Add New Tree item, which is always last.
 * The items are sorted so that the selected trees come first.
 */
public class TreeSelectionAdapter extends RecyclerView.Adapter<TreeSelectionAdapter.BaseViewHolder> {

    private static final String TAG = TreeSelectionAdapter.class.getSimpleName();

    /**
     * Corner radius handed to RoundedCornersTransformation for the selected person's image.
     */
    public static final int ROUND_CORNER_RADIUS = 20;

    /**
     * Starts empty, so an adapter built with the context-only constructor shows just the
     * description and add rows.
     */
    private ArrayList<Tree> items = new ArrayList<>();
    private Context context;
    private RecyclerViewFragment.OnItemClickListener<Tree> itemClickListener;

    /**
     * Read only while binding, so a change shows once the rows are bound again.
     */
    private boolean launchFromSettings;

    public TreeSelectionAdapter(Context context, List<Tree> items, RecyclerViewFragment.OnItemClickListener listListener) {
        this.context = context;
        this.itemClickListener = listListener;
        // The list is copied before setItems sorts it in place, so the caller's list keeps its
        // order.
        setItems(new ArrayList<>(items));
    }

    /**
     * Leaves items empty; trees must arrive later through setItems.
     */
    public TreeSelectionAdapter(Context context) {
        this.context = context;
    }


    /**
     * Shared holder for every row type. It binds the tree-row views as optional fields, which stay
     * null in layouts that lack them, and tracks the on/off state shown by the row's label and
     * chevron.
     */
    abstract static class BaseViewHolder extends RecyclerView.ViewHolder {

        @Nullable
        @BindView(R.id.tv_treeTitle)
        public TextView mTreeTitleTextView;

        @Nullable
        @BindView(R.id.tv_treePeopleCount)
        public TextView mTreePeopleCountTextView;

        @Nullable
        @BindView(R.id.iv_selected_person)
        public ImageView mSelectedPersonImageView;

        @Nullable
        @BindView(R.id.tv_selected_person)
        public TextView mSelectedPersonTextView;

        @Nullable
        @BindView(R.id.textView_onoff)
        public TextView mTextViewOnOff;

        @Nullable
        @BindView(R.id.imageView_onoff_chevron)
        public ImageView mImageViewOnOffChevron;

        private boolean selected = false;
        /**
         * Both colors are resolved once per holder from the row's context, for reuse by setOn and
         * by the settings-mode coloring.
         */
        private final int disabledTextColor;
        private final int whiteColor;

        private Context context;

        BaseViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            // ButterKnife.bind picks the binding for the holder's runtime class, so subclass
            // fields are filled here too, before the colors are read.
            ButterKnife.bind(this, itemView);
            disabledTextColor = ContextCompat.getColor(context, R.color.disabled_tree_text);
            whiteColor = ContextCompat.getColor(context, R.color.white);
        }

        /**
         * The flag is stored even in rows without the on/off views; those rows skip only the label
         * and tint updates.
         */
        public void setOn(boolean on) {
            selected = on;
            if (mTextViewOnOff == null || mImageViewOnOffChevron == null) {
                return;
            }

            mTextViewOnOff.setText(on ? context.getString(R.string.on) : context.getString(R.string.off));

            // On rows get a white label and chevron, off rows the disabled color; in settings mode
            // onBindViewHolder later overrides the on color.
            if (on) {
                mTextViewOnOff.setTextColor(whiteColor);
                mImageViewOnOffChevron.setColorFilter(whiteColor);
            } else {
                mTextViewOnOff.setTextColor(disabledTextColor);
                mImageViewOnOffChevron.setColorFilter(disabledTextColor);
            }
        }

        /**
         * Reports the last value passed to setOn, which onBindViewHolder uses to pick the
         * settings-mode color.
         */
        public boolean isOn() {
            return selected;
        }

        public int getDisabledTextColor() {
            return disabledTextColor;
        }
    }

    static class TreeViewHolder extends BaseViewHolder {
        TreeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class AncestryAccountViewHolder extends BaseViewHolder {
        AncestryAccountViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class TreesDescriptionViewHolder extends BaseViewHolder {
        TreesDescriptionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Used for both the Active and the Inactive header; the text and color come from
     * onBindViewHolder according to the view type.
     */
    static class TreeSectionHeaderViewHolder extends BaseViewHolder {
        @BindView(R.id.trees_section_header_text_view)
        TextView mTreeSectionHeaderTextView;


        TreeSectionHeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class NewTreeViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_add_tree)
        TextView mAddTreeTextView;
        @BindView(R.id.ll_addNewContainer)
        LinearLayout mAddNewTreeContainer;
        @BindView(R.id.ib_add_tree)
        ImageButton mAddTreeButton;

        NewTreeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Both the label and the button post the same event on the app bus; this adapter plays no
         * further part in tree creation.
         */
        @OnClick({R.id.tv_add_tree, R.id.ib_add_tree})
        public void addTreeClicked() {
            BusProvider.getBus().post(new CreateNewTreeClickedEvent());
        }
    }

    /**
     * Example with 2 selected and 3 unselected trees (9 rows): 0 is the description (type 2), 1
     * the Active header (4), 2–3 the active trees (0), 4 the Inactive header (5), 5–7 the inactive
     * trees (0) and 8 the add row (3). With an empty list the count is 2, so position 1 is the add
     * row.
     */
    @Override
    public int getItemViewType(int position) {

        // Any position not matched below is a tree row, type 0. onCreateViewHolder and
        // onBindViewHolder repeat these numbers as literals, so they must change together.
        int item_type = 0; //basic tree item type
        final int TREE_DESCRIPTION_TYPE = 2;
        final int ADD_NEW_TREE_TYPE = 3;
        final int HEADER_ACTIVE_TREE_TYPE = 4;
        final int HEADER_INACTIVE_TREE_TYPE = 5;

        if (position == 0) {
            item_type = TREE_DESCRIPTION_TYPE;
        } else if (position == getLastItemPosition()) {
            item_type = ADD_NEW_TREE_TYPE;

        } else if (countSelected() > 0 && position == 1) { //Is it an active tree header?
            item_type = HEADER_ACTIVE_TREE_TYPE;

        } else if (countUnselected() > 0) { //Is it an inactive tree header?

            //Inactive Tree header follows active trees, unless no active trees
            int headerPosition = 1;
            if (countSelected() > 0) {  //account for the active section header
                headerPosition = headerPosition + 1;
            }
            // With 2 selected trees headerPosition is 2, so the inactive header sits at 2 + 2 = 4;
            // with none selected it sits at 1.
            if (position == headerPosition + countSelected()) {
                item_type = HEADER_INACTIVE_TREE_TYPE;
            }
        }
        return item_type;
    }

    /**
     * Whether the position lies within the active section (its header included)
     */
    private boolean isSelectedSectionPosition(int position) {
        // With 2 selected trees this holds for positions 1 (the header) through 3; when nothing is
        // selected it is always false.
        return countSelected() > 0 && (position > 0 && position <= countSelected() + 1);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        BaseViewHolder holder;
        // Types 4 and 5 inflate the same header layout; only the text bound later differs.
        if (viewType == 3) {
            View viewAddItem = LayoutInflater.from(context).inflate(R.layout.list_item_tree_create_new, viewGroup, false);
            holder = new NewTreeViewHolder(viewAddItem);
        } else if (viewType == 4) {
            View viewHeader = LayoutInflater.from(context).inflate(R.layout.trees_section_header, viewGroup, false);
            holder = new TreeSectionHeaderViewHolder(viewHeader);
        } else if (viewType == 5) {
            View viewHeader = LayoutInflater.from(context).inflate(R.layout.trees_section_header, viewGroup, false);
            holder = new TreeSectionHeaderViewHolder(viewHeader);

        } else {
            switch (viewType) {
                case 1:
                    // Type 1 gets a view built in code rather than an inflated layout.
                    holder = new AncestryAccountViewHolder(new AncestryAccountHeaderView(context));
                    break;
                case 2:
                    holder = new TreesDescriptionViewHolder(new TreesDescriptionHeaderView(context));
                    break;
                // Type 0, and any type not listed, gets the plain tree row.
                default:
                    View v = LayoutInflater.from(context).inflate(R.layout.list_item_tree, viewGroup, false);
                    holder = new TreeViewHolder(v);
                    break;
            }

        }
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder baseViewHolder, int position) {
        final int itemViewType = getItemViewType(position);
        if (itemViewType == 0) {
            // Content is bound first, so in settings mode the color overrides below replace the
            // on/off tint that setOn applied.
            bindTreeItem(baseViewHolder, position);

            // Set the colors and background
            TextView tvTreeTitle = baseViewHolder.mTreeTitleTextView;
            TextView tvTreePeopleCount = baseViewHolder.mTreePeopleCountTextView;
            TextView tvSelectedPerson = baseViewHolder.mSelectedPersonTextView;
            TextView tvOnOff = baseViewHolder.mTextViewOnOff;
            ImageView ivOnOff = baseViewHolder.mImageViewOnOffChevron;

            // A layout missing any of these views still gets its content but keeps its default
            // colors.
            if(tvTreeTitle == null || tvTreePeopleCount == null || tvSelectedPerson == null
                    || tvOnOff == null || ivOnOff == null) {
                return;
            }

            if (launchFromSettings) {
                String black = "#000000";
                tvTreeTitle.setTextColor(Color.parseColor(black));
                tvSelectedPerson.setTextColor(context.getResources().getColor(R.color.settings_item_text));
                tvTreePeopleCount.setTextColor(context.getResources().getColor(R.color.settings_item_text));
                // In settings mode an on row shows black instead of setOn's white, and an off row
                // keeps the disabled color.
                tvOnOff.setTextColor(baseViewHolder.isOn() ? Color.parseColor(black) : baseViewHolder.getDisabledTextColor());
                ivOnOff.setColorFilter(baseViewHolder.isOn() ? Color.parseColor(black) : baseViewHolder.getDisabledTextColor());
            } else {
                String white = "#FFFFFF";
                tvTreeTitle.setTextColor(Color.parseColor(white));
                tvSelectedPerson.setTextColor(Color.parseColor(white));
                tvTreePeopleCount.setTextColor(Color.parseColor(white));
                int colorTransparent = context.getResources().getColor(android.R.color.transparent);
                baseViewHolder.itemView.setBackgroundColor(colorTransparent);
            }

        } else if (itemViewType == 4) {
            ((TreeSectionHeaderViewHolder) baseViewHolder).mTreeSectionHeaderTextView.setText(R.string.trees_section_active);
            // Headers are grey in settings mode and white otherwise.
            if (launchFromSettings) {
                ((TreeSectionHeaderViewHolder) baseViewHolder).mTreeSectionHeaderTextView.setTextColor(ContextCompat.getColor(context, R.color.grey));
            } else {
                ((TreeSectionHeaderViewHolder) baseViewHolder).mTreeSectionHeaderTextView.setTextColor(ContextCompat.getColor(context, R.color.white));
            }

        } else if (itemViewType == 5) {
            ((TreeSectionHeaderViewHolder) baseViewHolder).mTreeSectionHeaderTextView.setText(R.string.trees_section_inactive);
            if (launchFromSettings) {
                ((TreeSectionHeaderViewHolder) baseViewHolder).mTreeSectionHeaderTextView.setTextColor(ContextCompat.getColor(context, R.color.grey));
            } else {
                ((TreeSectionHeaderViewHolder) baseViewHolder).mTreeSectionHeaderTextView.setTextColor(ContextCompat.getColor(context, R.color.white));
            }
        } else if (itemViewType == 3) {
            // In settings mode the add row gets a drawable background; otherwise its container is
            // transparent and the button gets the green icon.
            if (launchFromSettings) {
                ((NewTreeViewHolder) baseViewHolder).mAddNewTreeContainer.setBackground(ContextCompat.getDrawable(context, R.drawable.create_new_tree));
            } else {
                ((NewTreeViewHolder) baseViewHolder).mAddNewTreeContainer.setBackground(ContextCompat.getDrawable(context, android.R.color.transparent));
                ((NewTreeViewHolder) baseViewHolder).mAddTreeButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.add_tree_green));
            }
        } else if (itemViewType == 2) {
            TreesDescriptionHeaderView headerView = (TreesDescriptionHeaderView) baseViewHolder.itemView;
            headerView.setTitleVisibility(View.GONE);
            headerView.setDescription(R.string.trees_selection_description);
            headerView.setDescriptionGravity(Gravity.CENTER);
            // A color resource id is passed here, not a resolved color value.
            headerView.setTextColor(launchFromSettings ? R.color.black : R.color.white);
            headerView.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
            Resources resources = context.getResources();
            headerView.setPadding(
                    resources.getDimensionPixelOffset(R.dimen.activity_horizontal_margin),
                    resources.getDimensionPixelOffset(R.dimen.activity_vertical_margin),
                    resources.getDimensionPixelOffset(R.dimen.activity_horizontal_margin),
                    resources.getDimensionPixelOffset(R.dimen.activity_vertical_margin));
        }
    }


    /**
     * Returns the count of the number of items in the selected section
     */
    private int countSelected() {
        // Recounted on every call by scanning all trees, so the layout methods always reflect the
        // current selection flags.
        int selectedCount = 0;
        for (Tree tree : getItems()) {
            selectedCount = (tree.isSelected() ? selectedCount + 1 : selectedCount);
        }
        return selectedCount;
    }

    /**
     * Returns the count of the number of items in the unselected section
     */
    private int countUnselected() {
        // Every tree that is not selected counts here, so the two counts always add up to the list
        // size.
        return getItems().size() - countSelected();
    }

    /**
     * Explicit method to get the number of items in the list.  Note, that this is the number of
     * rows, including header rows and add new tree rows etc.
     */
    @Override
    public int getItemCount() {
        // 2 covers only the description and add rows.
        if (getItems() == null) {
            return 2;
        } else {
            // Each header is counted only when its section has a tree; 2 selected and 3 unselected
            // give 1 + 1 + 1 + 1 + 5 = 9.
            int selectedExtraItemCount = (countSelected() > 0 ? 1 : 0);
            int unselectedExtraItemCount = (countUnselected() > 0 ? 1 : 0);
            return 1                                 //first item is always the description
                    + selectedExtraItemCount         //count the selected and unselected header
                    + unselectedExtraItemCount
                    + 1                             //last item is the add tree, which is tied to the unselected section
                    + getItems().size();             //count of all trees
        }
    }

    /**
     * Callers must pass a tree-row position (type 0); header, description and add positions do not
     * map to a tree.
     */
    public Tree getItem(int position) {
        int treeIndex = getTreeIndex(position);
        return getItems().get(treeIndex);
    }

    /**
     * Maps an adapter position to an index in the tree list, accounting for the description and
     * section header rows.
     */
    private int getTreeIndex(int position) {
        // Example with 2 selected: position 2 gives 2 − 1 − 1 = 0, and position 5, the first
        // inactive tree, gives 5 − 1 − 2 = 2, because the selected trees fill indexes 0 and 1.
        // With none selected, position 2 gives 0.
        int treeIndex = position - 1;   //remove Description
        if (isSelectedSectionPosition(position)) {
            //selected items
            treeIndex = treeIndex - 1;  //remove active tree header
        } else if (countSelected() > 0) {
            //unselected
            treeIndex = treeIndex - 2;  //remove active and inactive tree headers
        } else {
            treeIndex = treeIndex - 1;  //no active tree header, remove inactive tree header
        }
        return treeIndex;
    }

    private int getLastItemPosition() {
        // Derived from getItemCount, so the add row's position moves whenever the list changes.
        return getItemCount() - 1;
    }

    public void setLaunchFromSettings(boolean launchFromSettings) {
        this.launchFromSettings = launchFromSettings;
    }

    /**
     * The type check repeats onBindViewHolder's, so only tree positions reach getItem.
     */
    private void bindTreeItem(BaseViewHolder holder, final int position) {

        int itemViewType = getItemViewType(position);
        if (itemViewType == 0) {
            // Tree
            final Tree tree = getItem(position);

            // Each view is set only if the row layout has it.
            if (holder.mTreeTitleTextView != null) {
                holder.mTreeTitleTextView.setText(tree.getName());
            }

            if (holder.mTreePeopleCountTextView != null) {
                holder.mTreePeopleCountTextView.setText(context.getString(R.string.tree_person_count, tree.getPersonCount()));
            }

            //setOn() also updates the corresponding label
            holder.setOn(tree.isSelected() && tree.getSelectedPerson() != null);

            // Set the person image, if it exists
            if (holder.mSelectedPersonImageView != null && tree.getSelectedPerson() != null) {

                // find the place holder for the associated gender
                int placeholderId = PathUtilities.getSquarePlaceholderResourceForGender(tree.getSelectedPerson().getGenderType());

                // show the placeholder first
                Glide.with(context).load(placeholderId).into(holder.mSelectedPersonImageView);

                // get the image to load
                String mediaUrl = null;
                // A picture URL is requested only for a selected tree; other trees get a request
                // without a URL, whose placeholder and error image are both the gender
                // placeholder.
                if (tree.getSelectedPerson().getMedia() != null && tree.isSelected()) {
                    mediaUrl = tree.getSelectedPerson().getMedia().getImageUrl();
                }

                // rounded corner transformation
                Glide.with(context).load(mediaUrl)
                        .asBitmap()
                        .transform(new RoundedCornersTransformation(context, ROUND_CORNER_RADIUS, 0))
                        .placeholder(BitmapUtils.getSafePlaceholder(context, PathUtilities.getSquarePlaceholderResourceForGender(tree.getSelectedPerson().getGenderType())))
                        .error(BitmapUtils.getSafePlaceholder(context, PathUtilities.getSquarePlaceholderResourceForGender(tree.getSelectedPerson().getGenderType())))
                        .into(holder.mSelectedPersonImageView);
            }

            // Set person name and visibility
            if (holder.mSelectedPersonTextView != null && tree.getSelectedPerson() != null && tree.isSelected()) {

                // The name and image are shown only for a selected tree with a selected person;
                // every other tree row hides both.
                String personNameAndBulletLine = tree.getSelectedPerson().getFullName() + " \u2022 ";
                holder.mSelectedPersonTextView.setText(personNameAndBulletLine);

                setSelectedPersonVisibility(holder, View.VISIBLE);
            } else {
                // Hiding explicitly keeps a recycled holder from still showing a person from an
                // earlier row.
                setSelectedPersonVisibility(holder, View.GONE);
            }

            // The host context must be an AccountDetectionActivity, or the cast fails on click;
            // the index comes from the position captured when the row was bound.
            holder.itemView.setOnClickListener(v -> {
                ((AccountDetectionActivity) context).showPickSelectedPersonFragment(getItems(), getTreeIndex(position));
            });
        }

    }

    /**
     * Sets the visibility of the currently selected person name and image
     *
     * @param holder     view holder
     * @param visibility visibility to use
     */
    private void setSelectedPersonVisibility(BaseViewHolder holder, int visibility) {
        // Does nothing unless both views exist, so the name and image are always shown or hidden
        // together.
        if (holder.mSelectedPersonTextView == null || holder.mSelectedPersonImageView == null) {
            return;
        }
        holder.mSelectedPersonTextView.setVisibility(visibility);
        holder.mSelectedPersonImageView.setVisibility(visibility);
    }

    @Override
    public long getItemId(int position) {
        // Ids follow row positions, so a tree's id changes whenever the list or its selection
        // shifts it.
        return position;
    }

    public ArrayList<Tree> getItems() {
        return items;
    }

    public void setItems(ArrayList<Tree> items) {
        // Sorting in place reorders the caller's list. Collections.sort is stable, so trees keep
        // their relative order within each section, and the position arithmetic above depends on
        // selected trees coming first.
        sortSelectedFirst(items);

        this.items = items;
        // Any row position may have shifted, so every row is refreshed.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(RecyclerViewFragment.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        // All rows are refreshed after the listener is stored.
        notifyDataSetChanged();
    }

    private void sortSelectedFirst(List<Tree> items) {
        // Boolean.compare(t2, t1) puts true before false, so selected trees come first.
        Collections.sort(items, (t1, t2) -> Boolean.compare(t2.isSelected(), t1.isSelected())
        );
    }
}
