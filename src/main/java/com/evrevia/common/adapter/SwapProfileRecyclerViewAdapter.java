/*
 * Shows the user's profiles as cards with a picture and a name, and lets a tap on an inactive
 * profile switch to it. The active profile's card gets its own background colour and no tap
 * action. Every other card calls swapProfile on the hosting activity with its ProfileVO. The list
 * is held by reference and read on each bind and item count.
 */
package com.evrevia.common.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrevia.R;
import com.evrevia.activity.SwapProfileActivity;
import com.evrevia.common.helper.ProfileImageHelper;
import com.evrevia.common.vo.ProfileVO;

import java.util.List;

public class SwapProfileRecyclerViewAdapter extends RecyclerView.Adapter<SwapProfileRecyclerViewAdapter.DataObjectHolder> {
    private Context context;
    private List<ProfileVO> dataSet;

    static class DataObjectHolder extends RecyclerView.ViewHolder {
        ImageView profileImageView;
        TextView profileNameTextView;
        CardView cardView;

        DataObjectHolder(View itemView) {
            super(itemView);

            profileImageView = itemView.findViewById(R.id.swap_profile_image);
            profileNameTextView = itemView.findViewById(R.id.swap_profile_name);
            cardView = itemView.findViewById(R.id.swap_profile_card_view);
        }
    }

    public SwapProfileRecyclerViewAdapter(List<ProfileVO> dataSet, Context context) {
        this.dataSet = dataSet;
        this.context = context;
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.card_view_swap_profile, parent, false);

        return new DataObjectHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final DataObjectHolder holder, int position) {
        // Both this line and the next look up the same item through the holder's current adapter
        // position, not the position argument.
        holder.profileNameTextView.setText(dataSet.get(holder.getAdapterPosition()).getProfileName());
        final ProfileVO profileVO = dataSet.get(holder.getAdapterPosition());
        // Loading the picture is left to ProfileImageHelper, given the context, the stored image
        // value and the target view.
        ProfileImageHelper.setProfileImageIntoImageView(context, profileVO.getProfileImage(), holder.profileImageView);

        // Background colour and listener are both set in each branch, so a recycled card never
        // keeps the colour or tap action of the profile it showed before.
        if (profileVO.isActive()) {
            holder.cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.active_profile_color));
            // A recycled card may still hold the listener of the inactive profile it showed before.
            holder.cardView.setOnClickListener(null);
        } else {
            holder.cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.record_background));
            // The tap casts the context to SwapProfileActivity, so this adapter must be created
            // with that activity as its context or the click throws ClassCastException.
            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((SwapProfileActivity) context).swapProfile(profileVO);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }
}
