/*
 * Shows notifications for the Notification screen, one row each, copying the date, title and
 * description straight from the response objects into the inflated row's text views.
 */
package com.example.kkspc.tiptopad.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.kkspc.tiptopad.Activities.Notification;
import com.example.kkspc.tiptopad.R;
import com.example.kkspc.tiptopad.Responce.NotificationResponce;

import java.util.ArrayList;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.MyViewHolder> {

    ArrayList<NotificationResponce> notifications;
    private Context mContext;

    /**
     * The list is kept by reference, so changes to it appear after the adapter is notified.
     */
    public NotificationAdapter(Notification mContext, ArrayList<NotificationResponce> notifications) {
        this.mContext = mContext;
        this.notifications = notifications;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView date, title, des;


        public MyViewHolder(View view) {
            super(view);
            date = view.findViewById(R.id.noticedate);
            title = view.findViewById(R.id.noticetitle);
            des = view.findViewById(R.id.noticedes);
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.notificationadapter, parent, false);

        return new MyViewHolder(itemView);
    }

    @SuppressLint({"DefaultLocale", "SetTextI18n"})
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // Each bind overwrites all three fields, so a recycled row shows nothing left over from
        // its previous item.
        holder.date.setText(notifications.get(position).getDate());
        holder.title.setText(notifications.get(position).getTitle());
        holder.des.setText(notifications.get(position).getDescription());


    }

    @Override
    public int getItemCount() {
        // Row count follows the list size; an empty list shows no rows.
        return notifications.size();
    }
}
