/*
 * Binds a list of downline users into rows with a masked name and mobile, a status indicator, a
 * colored placeholder avatar and a call button. Name and mobile are revealed, and the call button
 * tinted green, only when the user's active value is "active" and its downline status is "true".
 * Otherwise both fields show a row of x characters on a dark gray button. Taps on the call button
 * reach the OnItemClickListener from the three-argument constructor, only for active users, and
 * pass the user, its position and an empty string.
 */
package com.example.kkspc.tiptopad.Adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.kkspc.tiptopad.R;
import com.example.kkspc.tiptopad.Responce.NetworknextlevelResponce;
import com.example.kkspc.tiptopad.interfaces.OnItemClickListener;
import com.example.kkspc.tiptopad.utilities.Util;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

public class LevelUserAdapter extends RecyclerView.Adapter<LevelUserAdapter.MyViewHolder> {


    ArrayList<NetworknextlevelResponce> levelUsers;
    private Context mContext;
    /**
     * Set only by the three-argument constructor; the click handlers call it directly.
     */
    private OnItemClickListener itemClickListener;

    public LevelUserAdapter(Context mContext, ArrayList<NetworknextlevelResponce> levelUsers) {
        this.mContext = mContext;
        this.levelUsers = levelUsers;
    }

    public LevelUserAdapter(Context mContext, ArrayList<NetworknextlevelResponce> levelUsers, OnItemClickListener itemClickListener) {
        this.mContext = mContext;
        this.levelUsers = levelUsers;
        this.itemClickListener = itemClickListener;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView txtLevelUName, txtLevelMovileNo, txtIndicator;
        public SimpleDraweeView imvLevel;
        public FloatingActionButton fabtnCall;

        public MyViewHolder(View view) {
            super(view);
            txtLevelUName = (TextView) view.findViewById(R.id.txtLevelUName);
            txtLevelMovileNo = (TextView) view.findViewById(R.id.txtLevelMovileNo);
            txtIndicator = (TextView) view.findViewById(R.id.txtIndicator);
            imvLevel = (SimpleDraweeView) view.findViewById(R.id.imvLevel);
            fabtnCall = (FloatingActionButton) view.findViewById(R.id.fabtnCall);
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_level_user_list, parent, false);

        return new MyViewHolder(itemView);
    }


    /**
     * View.setBackground needs API level 16, hence the JELLY_BEAN requirement.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final NetworknextlevelResponce levelUser = levelUsers.get(position);

        // Masked text and the gray tint are written first, so a recycled row never keeps another
        // user's details or green tint.
        holder.txtLevelUName.setText("xxxxxxxxxx");
        holder.txtLevelMovileNo.setText("xxxxxxxxxx");
        holder.fabtnCall.setBackgroundTintList(ContextCompat.getColorStateList(mContext, R.color.dark_gray));
        // Both comparisons are case-sensitive, so "Active" or "TRUE" leaves the row masked.
        if (levelUser.getActive().equals("active")) {
            if (levelUser.getDownLineStatus().equals("true")) {
                holder.fabtnCall.setBackgroundTintList(ContextCompat.getColorStateList(mContext, R.color.green));
                holder.txtLevelUName.setText(levelUser.getName());
                holder.txtLevelMovileNo.setText(levelUser.getMobile());
            } else {
                holder.txtIndicator.setBackground(levelUser.getActive().equals("active") ? mContext.getResources().getDrawable(R.drawable.rounded_btn_bg_green) : mContext.getResources().getDrawable(R.drawable.rounded_btn_bg_red));
                holder.imvLevel.getHierarchy().setPlaceholderImage(Util.getColorList().get(position % 12));
                holder.fabtnCall.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (levelUser.getActive().equals("active")) {
                            itemClickListener.onItemClick(levelUser, position, "");
                        }
                    }
                });

            }


        }
        // These lines run for every row whatever the branches above chose, so each row gets its
        // indicator, avatar color and click handler here: a green indicator for active users and a
        // red one otherwise.
        holder.txtIndicator.setBackground(levelUser.getActive().equals("active") ? mContext.getResources().getDrawable(R.drawable.rounded_btn_bg_green) : mContext.getResources().getDrawable(R.drawable.rounded_btn_bg_red));
        // Indexing by position % 12 cycles through the first twelve entries of
        // Util.getColorList(); position 13, for example, takes entry 1.
        holder.imvLevel.getHierarchy().setPlaceholderImage(Util.getColorList().get(position % 12));
        holder.fabtnCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps on inactive users are ignored.
                if (levelUser.getActive().equals("active")) {
                    itemClickListener.onItemClick(levelUser, position, "");
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        return levelUsers.size();
    }
}
