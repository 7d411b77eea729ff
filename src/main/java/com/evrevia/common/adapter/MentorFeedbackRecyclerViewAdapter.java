/*
 * Renders progress report summary rows, each with a label, a total mark, and a percentage shown
 * between two icons. It is display only: no listeners are set. The list passed in is read on each
 * bind and for the item count, so it must stay in sync with what the owner tells the adapter.
 */
package com.evrevia.common.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrevia.R;
import com.evrevia.common.helper.ExamHelper;
import com.evrevia.common.vo.ProgressReportSummaryVO;

import java.util.List;

public class MentorFeedbackRecyclerViewAdapter extends RecyclerView.Adapter<MentorFeedbackRecyclerViewAdapter.DataObjectHolder> {
    private Context context;
    private List<ProgressReportSummaryVO> dataSet;

    static class DataObjectHolder extends RecyclerView.ViewHolder {
        TextView labelNameTextView;
        TextView totalMarkTextView;
        TextView markPercentageTextView;

        DataObjectHolder(View itemView) {
            super(itemView);

            labelNameTextView = itemView.findViewById(R.id.mentor_feedback_label_name);
            totalMarkTextView = itemView.findViewById(R.id.mentor_feedback_total_mark);
            markPercentageTextView = itemView.findViewById(R.id.mentor_feedback_percentage_mark);
        }

    }

    /**
     * The list is stored by reference, not copied, and the context is stored alongside it.
     */
    public MentorFeedbackRecyclerViewAdapter(List<ProgressReportSummaryVO> dataSet,
                                             Context context) {
        this.dataSet = dataSet;
        this.context = context;
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent,
                                               int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_view_mentor_feedback, parent, false);

        return new DataObjectHolder(itemView);
    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, final int position) {
        // The row data comes from the holder's current adapter position rather than the position
        // argument.
        final ProgressReportSummaryVO progressReportSummaryVO = dataSet.get(holder.getAdapterPosition());
        TextView markPercentageTextView = holder.markPercentageTextView;

        holder.labelNameTextView.setText(progressReportSummaryVO.getLabelName());
        holder.totalMarkTextView.setText(progressReportSummaryVO.getTotalMark());
        // Appends a percent sign to the value, so a percentage of 82 shows as "82%".
        markPercentageTextView.setText(progressReportSummaryVO.getMarkPercentage() + "%");

        // The start slot shows the progress status icon resource carried by the summary itself.
        // The end slot shows the rank badge ExamHelper picks from the same percentage shown in the
        // text. Top and bottom stay empty.
        markPercentageTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                progressReportSummaryVO.getProgressStatusResourceId(), 0,
                ExamHelper.findRankBadge(progressReportSummaryVO.getMarkPercentage()), 0);
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

}
