/*
 * Shows a list of TreeSelectedPerson items, each in a TreeSelectedPersonView, with a check mark at
 * most at one position. setSuggestedPeopleItems replaces the list and redraws every row.
 * selectPerson and deselectPerson locate a person with indexOf, so matching follows
 * TreeSelectedPerson.equals, and they redraw only that row. The listener given to the constructor
 * is passed to every view this adapter creates.
 */
package com.mirodex.notables.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.mirodex.notables.Models.Tree.TreeSelectedPerson;
import com.mirodex.notables.Views.TreePersonSelectedListener;
import com.mirodex.notables.Views.TreeSelectedPersonView;

import java.util.ArrayList;
import java.util.List;

public class SelectedPersonAdapter extends RecyclerView.Adapter<SelectedPersonAdapter.ViewHolder>
{
    private static final String TAG = SelectedPersonAdapter.class.getName();

    private List<TreeSelectedPerson> suggestedPeople = new ArrayList<>();
    private Context context;
    private final TreePersonSelectedListener listener;
    /**
     * Index into suggestedPeople of the checked row, or -1 when none is checked.
     */
    private int selectedPosition = -1;

    public SelectedPersonAdapter(Context context, TreePersonSelectedListener listener)
    {
        this.context = context;
        this.listener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {
        TreeSelectedPersonView personView;

        ViewHolder(View itemView)
        {
            super(itemView);
            this.personView = (TreeSelectedPersonView)itemView;
        }
    }

    @Override
    public SelectedPersonAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
        int viewType) {
        // The row view is built in code from the adapter's context rather than inflated, and the
        // ViewHolder casts itemView back to this type.
        TreeSelectedPersonView treeSelectedPersonView = new TreeSelectedPersonView(context, listener);
        return new ViewHolder(treeSelectedPersonView);
    }

    @Override
    public void onBindViewHolder(SelectedPersonAdapter.ViewHolder holder, int position)
    {
        TreeSelectedPerson person = suggestedPeople.get(position);
        holder.personView.bindSelectedPerson(person);
        // Visibility is set in both branches because reused views may carry the previous row's
        // check mark.
        if(position == selectedPosition)
        {
            holder.personView.getCheckMark().setVisibility(View.VISIBLE);
        }
        else
        {
            holder.personView.getCheckMark().setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return suggestedPeople.size();
    }

    public void setSuggestedPeopleItems(List<TreeSelectedPerson> suggestedPeople)
    {
        // Keeps the caller's list object itself, so any later change made to it from outside needs
        // another notify call.
        this.suggestedPeople = suggestedPeople;
        notifyDataSetChanged();
    }

    public void selectPerson(TreeSelectedPerson selectedPerson)
    {
        if(selectedPerson != null)
        {
            // A person not in the list gives -1 and leaves the selection unchanged.
            int index = suggestedPeople.indexOf(selectedPerson);
            if (index >= 0)
            {
                selectedPosition = index;
                this.notifyItemChanged(index);
            }
        }
    }

    public void deselectPerson(TreeSelectedPerson selectedPerson)
    {
        int index = suggestedPeople.indexOf(selectedPerson);
        if (index >= 0)
        {
            // Clears the selection whenever the person is in the list, whether or not that person
            // was the selected one.
            selectedPosition = -1;
            this.notifyItemChanged(index);
        }
    }
}
