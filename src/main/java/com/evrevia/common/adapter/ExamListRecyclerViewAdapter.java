/*
 * Binds a list of exam results into cards, one per ExamVO, showing class, term, subject and the
 * mark as scored over total, with a rank badge. The adapter keeps the caller's list by reference
 * and reads it on every bind and every item count. Edit and delete presses are handed back to the
 * ExamFragment given at construction, which owns any change to the data.
 */
package com.evrevia.common.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.evrevia.R;
import com.evrevia.common.helper.ExamHelper;
import com.evrevia.common.vo.ExamVO;
import com.evrevia.fragment.ExamFragment;

import java.util.List;

public class ExamListRecyclerViewAdapter extends RecyclerView.Adapter<ExamListRecyclerViewAdapter.DataObjectHolder> {
    private Context context;
    /**
     * Held by reference, so changes the owner makes to this list show up on the next count or
     * bind.
     */
    private List<ExamVO> dataSet;
    private ExamFragment examFragment;

    static class DataObjectHolder extends RecyclerView.ViewHolder {
        TextView classNameTextView;
        TextView termNameTextView;
        TextView subjectTextView;
        TextView markTextView;
        Button editButton;
        Button deleteButton;

        DataObjectHolder(View itemView) {
            super(itemView);

            classNameTextView = itemView.findViewById(R.id.exam_list_class_name);
            termNameTextView = itemView.findViewById(R.id.exam_list_term_name);
            subjectTextView = itemView.findViewById(R.id.exam_list_subject);
            markTextView = itemView.findViewById(R.id.exam_list_mark);
            editButton = itemView.findViewById(R.id.exam_list_edit_button);
            deleteButton = itemView.findViewById(R.id.exam_list_delete_button);
        }

    }

    public ExamListRecyclerViewAdapter(List<ExamVO> dataSet, ExamFragment examFragment,
                                       Context context) {
        this.dataSet = dataSet;
        this.examFragment = examFragment;
        this.context = context;
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent,
                                               int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_view_list_exams, parent, false);

        return new DataObjectHolder(itemView);
    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, final int position) {
        // Reads the item at the holder's current adapter position, not the position argument. The
        // listeners below capture this examVO, so each bind replaces the previous card's listeners
        // with ones for the item now shown.
        final ExamVO examVO = dataSet.get(holder.getAdapterPosition());
        TextView markTextView = holder.markTextView;

        holder.classNameTextView.setText(examVO.getClassName());
        holder.termNameTextView.setText(examVO.getTermName());
        holder.subjectTextView.setText(examVO.getSubjectName());
        // Joins the two numbers with a slash, so 45 scored out of 50 displays as "45/50".
        markTextView.setText(examVO.getMarkScored() + "/" + examVO.getOutOfMarks());

        // Only the end slot gets a drawable, the badge resource ExamHelper picks from the
        // percentage. The zeros leave start, top and bottom empty, and the relative form puts the
        // badge on the right in left-to-right layouts.
        markTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,
                ExamHelper.findRankBadge(examVO.getMarkPercentage()), 0);

        // Built on each bind so a tap on the mark shows the localized label, a space and this
        // exam's percentage, for example the label followed by "90%".
        final String rankInfo = context.getString(R.string.exam_rank_badge_info) +
                " " + examVO.getMarkPercentage() + "%";

        markTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(context, rankInfo, Toast.LENGTH_SHORT).show();
            }
        });


        holder.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                examFragment.editExam(examVO);
            }
        });

        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                examFragment.deleteExam(examVO);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

}
