/*
 * Shows a fixed list of ten level rows for the Network screen, numbering each row by position.
 * Active-user and earning figures come from levelList where an entry exists. Rows past the end of
 * the list fall back to zeros through the caught IndexOutOfBoundsException, so the list may hold
 * fewer than ten entries.
 */
package com.example.kkspc.tiptopad.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.kkspc.tiptopad.Activities.Network;
import com.example.kkspc.tiptopad.R;
import com.example.kkspc.tiptopad.Responce.NetworkResponce;

import java.util.ArrayList;

public class LevelListAdapter extends RecyclerView.Adapter<LevelListAdapter.MyViewHolder> {

    ArrayList<NetworkResponce> levelList;
    private Context mContext;

    public LevelListAdapter(Network mContext, ArrayList<NetworkResponce> levelList) {
        this.mContext = mContext;
        this.levelList = levelList;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView tvLevelName, tvActiveUsers, tvEarning;
        public ImageView imvNext;

        public MyViewHolder(View view) {
            super(view);
            tvLevelName = (TextView) view.findViewById(R.id.tvLevelName);
            tvActiveUsers = (TextView) view.findViewById(R.id.tvActiveUsers);
            tvEarning = (TextView) view.findViewById(R.id.tvEarning);
            imvNext = (ImageView) view.findViewById(R.id.iv_next);
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_level_list, parent, false);

        return new MyViewHolder(itemView);
    }

    @SuppressLint({"DefaultLocale", "SetTextI18n"})
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // The label has no space, so position 0 shows "Level1" and position 9 shows "Level10".
        // Colors and the arrow are reset to their defaults before the first-row check, because a
        // recycled holder may still carry row 0's pink styling.
        holder.tvLevelName.setText("Level" + (position + 1));
        holder.imvNext.setVisibility(View.INVISIBLE);
        holder.tvLevelName.setTextColor(mContext.getResources().getColor(R.color.black));
        holder.tvEarning.setTextColor(mContext.getResources().getColor(R.color.black));

        // Only the first row is highlighted in pink and shows the next arrow.
        if (position == 0) {
            holder.tvLevelName.setTextColor(mContext.getResources().getColor(R.color.pink));
            holder.tvEarning.setTextColor(mContext.getResources().getColor(R.color.pink));
            holder.imvNext.setVisibility(View.VISIBLE);
        }

        try {
            holder.tvActiveUsers.setText(levelList.get(position).getActive());
            // Earning reads as the rupee string, a space, then the value as returned by
            // getEarnings.
            holder.tvEarning.setText(mContext.getString(R.string.rupee) + " " + levelList.get(position).getEarnings());
        } catch (IndexOutOfBoundsException e) {
            holder.tvActiveUsers.setText("0");
            holder.tvEarning.setText(mContext.getString(R.string.rupee) + " 0.00");
        }
    }

    @Override
    public int getItemCount() {
        // Always ten rows whatever the size of levelList; with a list of three, rows at positions
        // 3 through 9 show "0" and rupee 0.00.
        return 10;
    }
}
