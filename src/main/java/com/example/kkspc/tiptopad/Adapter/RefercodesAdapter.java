/*
 * Lists referral codes for the Getrefercodes screen with alternating row backgrounds and a copy
 * button on each row. Tapping copy puts the code shown in that row onto the system clipboard as
 * plain text and confirms with a Snackbar.
 */
package com.example.kkspc.tiptopad.Adapter;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.kkspc.tiptopad.Activities.Getrefercodes;
import com.example.kkspc.tiptopad.R;
import com.example.kkspc.tiptopad.Responce.ReferCodesResponce;

import java.util.ArrayList;

public class RefercodesAdapter extends RecyclerView.Adapter<RefercodesAdapter.MyViewHolder> {

    ArrayList<ReferCodesResponce> body;
    private Context mContext;

    public RefercodesAdapter(Getrefercodes mContext, ArrayList<ReferCodesResponce> body) {
        this.mContext = mContext;
        this.body = body;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView code, copy;
        public LinearLayout card;

        public MyViewHolder(View view) {
            super(view);
            code = view.findViewById(R.id.code);
            copy = view.findViewById(R.id.copy);

            card = view.findViewById(R.id.card);
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_refercodes, parent, false);

        return new MyViewHolder(itemView);
    }

    @SuppressLint({"DefaultLocale", "SetTextI18n"})
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // Odd positions get gradient and even positions gradient2, so position 0 uses gradient2
        // and position 1 uses gradient. Both cases set a background because holders are reused.
        if (position % 2 == 1){
            holder.card.setBackgroundResource(R.drawable.gradient);
        }
        else {
            holder.card.setBackgroundResource(R.drawable.gradient2);
        }

        holder.code.setText(body.get(position).getReferCode());
        holder.copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the text currently shown in holder.code rather than reading body again,
                // with "Source Text" as the clip label.
                ClipData clip = ClipData.newPlainText("Source Text", holder.code.getText().toString());
                clipboard.setPrimaryClip(clip);
                // The Snackbar is anchored to the tapped view.
                Snackbar.make(v, "Refer code has been copied.",Snackbar.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return body.size();
    }
}
