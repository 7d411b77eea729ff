/*
 * Shows named filter options, each with a checkbox, and keeps a caller-supplied list of selected
 * names in step with the boxes. That list is shared by reference, so the screen that created the
 * adapter reads the user's choices straight from it. Each bind sets the box from whether the row's
 * name is in the list. A tap on either the box or the label adds or removes that name. Selection
 * is matched by the displayed name text, not by position or object.
 */
package com.evrevia.common.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evrevia.R;
import com.evrevia.common.vo.FilterCheckBoxVO;

import java.util.List;

public class FilterCheckBoxRecyclerViewAdapter extends RecyclerView.Adapter<FilterCheckBoxRecyclerViewAdapter.DataObjectHolder> {
    private List<FilterCheckBoxVO> dataSet;
    /**
     * Mutated in place and owned by the caller. Because checkbox views are recycled, this list is
     * the only record of which options are selected.
     */
    private List<String> selectedCheckBoxNames;

    static class DataObjectHolder extends RecyclerView.ViewHolder {
        TextView contentNameTextView;
        CheckBox contentCheckBox;

        DataObjectHolder(View itemView) {
            super(itemView);
            contentNameTextView = itemView.findViewById(R.id.filter_check_box_name);
            contentCheckBox = itemView.findViewById(R.id.filter_check_box);
        }
    }

    public FilterCheckBoxRecyclerViewAdapter(List<FilterCheckBoxVO> dataSet,
                                             List<String> selectedCheckBoxNames) {
        this.dataSet = dataSet;
        this.selectedCheckBoxNames = selectedCheckBoxNames;
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent,
                                               int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_view_filter_check_box, parent, false);

        return new DataObjectHolder(itemView);
    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, int position) {
        // The item is looked up by the holder's layout position rather than the position argument.
        final FilterCheckBoxVO filterCheckBoxVO = dataSet.get(holder.getLayoutPosition());
        final TextView contentNameTextView = holder.contentNameTextView;
        final CheckBox contentCheckBox = holder.contentCheckBox;
        contentNameTextView.setText(filterCheckBoxVO.getName());
        // The label gets its own listener so that tapping the name toggles the box as well.
        contentNameTextView.setOnClickListener(createCheckBoxClickListenerForTextView(contentNameTextView, contentCheckBox));

        // Both branches set the state explicitly because a recycled holder still carries the
        // checked state of the row it showed before.
        if (selectedCheckBoxNames.contains(contentNameTextView.getText().toString())) {
            contentCheckBox.setChecked(true);
        } else {
            contentCheckBox.setChecked(false);
        }

        // A click listener rather than a change listener, so the setChecked calls made while
        // binding never touch the selection list.
        contentCheckBox.setOnClickListener(createCheckBoxClickListener(contentNameTextView, contentCheckBox));
    }

    @NonNull
    private View.OnClickListener createCheckBoxClickListener(final TextView contentNameTextView,
                                                             final CheckBox contentCheckBox) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A CheckBox flips its own state before click listeners run, so isChecked here is
                // already the new state: checked means the user has just selected it.
                if (contentCheckBox.isChecked()) {
                    selectedCheckBoxNames.add(contentNameTextView.getText().toString());
                } else {
                    selectedCheckBoxNames.remove(contentNameTextView.getText().toString());
                }
            }
        };
    }

    @NonNull
    private View.OnClickListener createCheckBoxClickListenerForTextView(final TextView contentNameTextView,
                                                                        final CheckBox contentCheckBox) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A TextView toggles nothing by itself, so this reads the box's old state, updates
                // the list, then flips the box by hand to match.
                if (!contentCheckBox.isChecked()) {
                    selectedCheckBoxNames.add(contentNameTextView.getText().toString());
                    contentCheckBox.setChecked(true);
                } else {
                    selectedCheckBoxNames.remove(contentNameTextView.getText().toString());
                    contentCheckBox.setChecked(false);
                }
            }
        };
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

}
