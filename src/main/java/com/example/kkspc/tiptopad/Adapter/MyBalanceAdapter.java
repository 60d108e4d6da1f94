/*
 * Lists wallet entries for the balance screen, choosing an amount sign, icon and status label from
 * each entry's type, description and status. Credits (type "cr") show a plus amount, a rupee icon
 * and no status. Withdrawals (type "wd") show a minus amount and a visible status; when the
 * description is "bank" or "paytm" they also get a matching icon and colored status text. Binding
 * and the item count read only body, which the MyBalanceActivity constructor fills; the
 * transactions list from the other constructor is stored but not read here.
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

import com.example.kkspc.tiptopad.Activities.MyBalanceActivity;
import com.example.kkspc.tiptopad.Models.Transaction;
import com.example.kkspc.tiptopad.R;
import com.example.kkspc.tiptopad.Responce.MybalanceResponce;

import java.util.ArrayList;

public class MyBalanceAdapter extends RecyclerView.Adapter<MyBalanceAdapter.MyViewHolder> {

    ArrayList<MybalanceResponce> body;
    private Context mContext;
    private ArrayList<Transaction> transactions;


    public MyBalanceAdapter(Context mContext, ArrayList<Transaction> transactions) {
        this.mContext = mContext;
        this.transactions = transactions;
    }

    public MyBalanceAdapter(MyBalanceActivity mContext, ArrayList<MybalanceResponce> body) {
        this.mContext = mContext;
        this.body = body;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txtTitleBM, txtDateMB, txtPriceMB, txtStatus;
        public ImageView imvImage;

        public MyViewHolder(View view) {
            super(view);
            txtTitleBM = view.findViewById(R.id.txtTitleBM);
            txtDateMB = view.findViewById(R.id.txtDateMB);
            txtPriceMB = view.findViewById(R.id.txtPriceMB);
            txtStatus = view.findViewById(R.id.txtStatus);
            imvImage = view.findViewById(R.id.imvImage);
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_my_balance_list, parent, false);

        return new MyViewHolder(itemView);
    }

    @SuppressLint({"DefaultLocale", "SetTextI18n"})
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        holder.txtTitleBM.setText(body.get(position).getDescription());
        holder.txtDateMB.setText(body.get(position).getDate());

        // Type, description and status comparisons all ignore case, so "CR" and "cr" take the same
        // branch.
        if (body.get(position).getType().equalsIgnoreCase("cr"))
            holder.txtPriceMB.setText("+ " + mContext.getString(R.string.rupee) + " " + body.get(position).getAmount());
        else if (body.get(position).getType().equalsIgnoreCase("wd")) {
            // Status is made visible for every withdrawal because a recycled row may come from a
            // credit, which hides it.
            holder.txtStatus.setVisibility(View.VISIBLE);
            if (body.get(position).getDescription().equalsIgnoreCase("bank") ) {
                holder.imvImage.setImageResource(R.drawable.bank_wid);
                // A "confirm" status is shown as the word success in green, while "pending" and
                // "failed" show the server's own text in yellow and red. Any other status leaves
                // the text and color as they were.
                if (body.get(position).getStatus().equalsIgnoreCase("confirm")) {
                    holder.txtStatus.setText("success");
                    holder.txtStatus.setTextColor(mContext.getResources().getColor(R.color.green));
                } else if (body.get(position).getStatus().equalsIgnoreCase("pending")) {
                    holder.txtStatus.setText(body.get(position).getStatus());
                    holder.txtStatus.setTextColor(mContext.getResources().getColor(R.color.yellow));
                }
                else if (body.get(position).getStatus().equalsIgnoreCase("failed")) {
                    holder.txtStatus.setText(body.get(position).getStatus());
                    holder.txtStatus.setTextColor(mContext.getResources().getColor(R.color.red));
                }

            }
            else  if (body.get(position).getDescription().equalsIgnoreCase("paytm")) {
                holder.imvImage.setImageResource(R.drawable.paytm_wid);
                if (body.get(position).getStatus().equalsIgnoreCase("confirm")) {
                    holder.txtStatus.setText("success");
                    holder.txtStatus.setTextColor(mContext.getResources().getColor(R.color.green));
                } else if (body.get(position).getStatus().equalsIgnoreCase("pending")) {
                    holder.txtStatus.setText(body.get(position).getStatus());
                    holder.txtStatus.setTextColor(mContext.getResources().getColor(R.color.yellow));
                }
                else if (body.get(position).getStatus().equalsIgnoreCase("failed")) {
                    holder.txtStatus.setText(body.get(position).getStatus());
                    holder.txtStatus.setTextColor(mContext.getResources().getColor(R.color.red));
                }

            }
            // The withdrawal amount gets a minus prefix; an amount of 50 shows as "- ", the rupee
            // string, a space and "50".
            holder.txtPriceMB.setText("- " + mContext.getString(R.string.rupee) + " " + body.get(position).getAmount());
        }
        // This check comes after the withdrawal branch, so credits always end with the rupee icon
        // and a hidden status, whatever the recycled row held before.
        if (body.get(position).getType().equalsIgnoreCase("cr")) {
            holder.imvImage.setImageResource(R.drawable.ic_rupee_border);
            holder.txtStatus.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return body.size();
    }
}
