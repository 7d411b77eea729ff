/*
 * Lists subjects as cards and adds a long-press multi-select mode for deleting several at once. A
 * plain tap edits the subject and the heart icon marks it as favourite, both through the
 * SubjectFragment. A long press sets isLongPressed, starts a contextual action mode on the hosting
 * activity, and records that subject's id in deleteSubjectIds. Later taps then toggle ids in and
 * out of the list instead of editing. The delete action hands the list to the fragment, and
 * closing the mode clears the selection and asks the fragment to set its contents again.
 */
package com.evrevia.common.adapter;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrevia.R;
import com.evrevia.common.vo.SubjectVO;
import com.evrevia.fragment.SubjectFragment;

import java.util.ArrayList;
import java.util.List;

public class SubjectListRecyclerViewAdapter extends RecyclerView.Adapter<SubjectListRecyclerViewAdapter.DataObjectHolder> {
    private Context context;
    private List<SubjectVO> dataSet;
    private SubjectFragment subjectFragment;
    /**
     * Subject ids stored as strings, so id 12 is kept as "12". The select icon on each card
     * mirrors membership in this list.
     */
    private List<String> deleteSubjectIds;
    /**
     * True while the action mode is open. It switches card taps from editing to selecting.
     */
    private boolean isLongPressed;

    static class DataObjectHolder extends RecyclerView.ViewHolder {
        ImageView isFavouriteSubjectImageView;
        TextView subjectNameTextView;
        ImageView selectIconImageView;
        CardView cardView;

        DataObjectHolder(View itemView) {
            super(itemView);
            isFavouriteSubjectImageView = itemView.findViewById(R.id.subject_is_favourite);
            subjectNameTextView = itemView.findViewById(R.id.subject_name);
            selectIconImageView = itemView.findViewById(R.id.subject_select_icon);
            cardView = itemView.findViewById(R.id.subject_list_card_view);
        }
    }

    public SubjectListRecyclerViewAdapter(List<SubjectVO> dataSet, SubjectFragment subjectFragment,
                                          Context context) {
        this.dataSet = dataSet;
        this.subjectFragment = subjectFragment;
        this.context = context;
        this.deleteSubjectIds = new ArrayList<>();
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent,
                                               int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_view_list_subject, parent, false);

        return new DataObjectHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final DataObjectHolder holder, int position) {
        final SubjectVO subjectVO = dataSet.get(holder.getLayoutPosition());
        holder.subjectNameTextView.setText(subjectVO.getSubjectName());
        holder.isFavouriteSubjectImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subjectFragment.markSubjectAsFavorite(subjectVO);
            }
        });

        // The favourite icon is set in both branches so a recycled card never keeps the heart of a
        // previous subject.
        if (subjectVO.isFavourite()) {
            holder.isFavouriteSubjectImageView.setImageResource(R.drawable.ic_favorite_selected);
        } else {
            holder.isFavouriteSubjectImageView.setImageResource(R.drawable.ic_favorite_unselected);
        }

        // Visibility is recomputed from the id list on every bind, so a recycled card shows the
        // select icon only if the subject now bound to it is selected.
        if (!deleteSubjectIds.contains(String.valueOf(subjectVO.getSubjectId()))) {
            holder.selectIconImageView.setVisibility(View.GONE);
        } else {
            holder.selectIconImageView.setVisibility(View.VISIBLE);
        }

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defineOnClickFeature(holder, subjectVO);
            }
        });

        // Returning true consumes the long press, so the card does not also receive a normal
        // click.
        holder.cardView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                defineOnLongClickFeature(holder, subjectVO);
                return true;
            }
        });
    }

    private void defineOnClickFeature(final DataObjectHolder holder, final SubjectVO subjectVO) {
        // The icon's visibility serves as the current toggle state, and the id list is changed to
        // match it.
        if (isLongPressed) {
            if (holder.selectIconImageView.getVisibility() == View.VISIBLE) {
                holder.selectIconImageView.setVisibility(View.GONE);
                deleteSubjectIds.remove(String.valueOf(subjectVO.getSubjectId()));
            } else {
                holder.selectIconImageView.setVisibility(View.VISIBLE);
                deleteSubjectIds.add(String.valueOf(subjectVO.getSubjectId()));
            }

            // While selecting, later long presses on this card are swallowed with no effect. The
            // next bind of this holder installs the normal long-press listener again.
            holder.cardView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View onlongClickView) {
                    return true;
                }
            });
        } else {
            subjectFragment.editSubject(subjectVO);
        }
    }

    private void defineOnLongClickFeature(DataObjectHolder holder, SubjectVO subjectVO) {
        // Once the mode is open a further long press does nothing. Only the first one starts the
        // mode, and its subject becomes the first selection.
        if (!isLongPressed) {
            isLongPressed = true;
            holder.selectIconImageView.setVisibility(View.VISIBLE);
            deleteSubjectIds.add(String.valueOf(subjectVO.getSubjectId()));

            // The context must be an AppCompatActivity or the cast throws. The returned mode is
            // stored on the fragment.
            subjectFragment.deleteSupportActionMode = (
                (AppCompatActivity) context).startSupportActionMode(new ActionMode.Callback() {
                @Override
                public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                    mode.getMenuInflater().inflate(R.menu.subject_menu, menu);
                    return true;
                }

                @Override
                public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                    // Returning false tells the framework the menu was not changed.
                    return false;
                }

                @Override
                public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                    if (item.getItemId() == R.id.subject_action_delete) {
                        subjectFragment.deleteSubjects(deleteSubjectIds, mode);
                    }

                    // Every item, delete or not, is reported as handled.
                    return true;
                }

                @Override
                public void onDestroyActionMode(ActionMode mode) {
                    resetSelectIcons();
                }
            });
        }
    }

    private void resetSelectIcons() {
        // A new list instead of clear(), so the list object already given to deleteSubjects keeps
        // its ids.
        deleteSubjectIds = new ArrayList<>();
        isLongPressed = false;
        subjectFragment.setContents();
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }
}
