/*
 * Lists videos with a title, a description and a thumbnail whose address is built from the "v"
 * query parameter of each entry's URL. extractYoutubeId parses that parameter during binding, and
 * Picasso loads the thumbnail with a play image as placeholder. Tapping a row checks the URL with
 * Util.urlValidator and either shows a "No URL" toast or opens the URL with an ACTION_VIEW intent.
 * The videoId field is shared by all rows and holds only the id of the most recently bound row.
 */
package com.example.kkspc.tiptopad.Adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.kkspc.tiptopad.R;
import com.example.kkspc.tiptopad.Responce.YoutubeResponce;
import com.example.kkspc.tiptopad.utilities.Util;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class TubeAdapter extends RecyclerView.Adapter<TubeAdapter.MyViewHolder> {

    ArrayList<YoutubeResponce> body;
    /**
     * Overwritten by each onBindViewHolder call and read right after being set, so each row's
     * thumbnail uses its own id.
     */
    String videoId;
    private Context context;

    public TubeAdapter(Context context, ArrayList<YoutubeResponce> body) {
        this.context = context;
        this.body = body;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txtVideoName, txtVideoDesc;
        public LinearLayout  adslayout;
        public LinearLayout cvRoot;
        public ImageView imvVideoImage;
        private AdView mAdView;
        public MyViewHolder(View view) {
            super(view);
            cvRoot = (LinearLayout) view.findViewById(R.id.cvRoot);
            txtVideoName = (TextView) view.findViewById(R.id.txtVideoName);
            txtVideoDesc = (TextView) view.findViewById(R.id.txtVideoDesc);
            imvVideoImage = (ImageView) view.findViewById(R.id.imvVideoImage);
            adslayout =  view.findViewById(R.id.adslayout);
            mAdView =  view.findViewById(R.id.adView);

        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_tube_list, parent, false);


                return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {


             YoutubeResponce responce = body.get(position);
            holder.txtVideoName.setText(responce.getTitle());
            holder.txtVideoDesc.setText(responce.getDescription());

            /*
                getting youtube id here from the get embaded url for thumbnail of youtube
             */
            try {
                videoId = extractYoutubeId(responce.getUrl());
                Log.e("VideoId is->", "" + videoId);
                // The id is placed between the /vi/ path and /0.jpg; for v=abc the address ends in
                // vi/abc/0.jpg.
                String imageUrl = "http://img.youtube.com/vi/" + videoId + "/0.jpg";
                Picasso.with(context).load(imageUrl).placeholder(R.drawable.play).into(holder.imvVideoImage);

            } catch (MalformedURLException e) {
                e.printStackTrace();
            }

            holder.cvRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    /*Validating the received url*/


                    if (Util.urlValidator(body.get(position).getUrl()) == null) {

                        Toast.makeText(context, "No URL", Toast.LENGTH_SHORT).show();

                    } else {

                        /*
                            watching youtube video or opening the video in another activity here
                         */
                        Uri uri = Uri.parse(body.get(position).getUrl());
                        // ACTION_VIEW lets the system choose an installed app that handles the
                        // URI.
                        Intent videoIntent = new Intent(Intent .ACTION_VIEW, uri);
                        context.startActivity(videoIntent);
                    }

                }
            });



        }

    /**
     * Returns the value of the "v" query parameter, or null when there is no query or no "v" value.
     * If "v" appears twice, the last one wins. For example, "...watch?v=abc&t=10" gives "abc".
     * Values are not percent-decoded.
     */
    public String extractYoutubeId(String url) throws MalformedURLException {
        // new URL throws MalformedURLException for strings with no known protocol, and
        // onBindViewHolder catches it.
        String query = new URL(url).getQuery();
        // URLs without a query part carry no "v" parameter
        if (query == null) {
            return null;
        }
        String[] pairs = query.split("&");
        String id = null;
        for (String row : pairs) {
            // A pair without "=" splits to one element and fails the length check, as does "v="
            // because trailing empty parts are dropped. A value such as "v=a=b" splits to three
            // parts, so the id is "a".
            String[] keyValue = row.split("=");
            if (keyValue[0].equals("v") && keyValue.length > 1) {
                id = keyValue[1];
            }
        }
        return id;
    }



    @Override
    public int getItemCount() {
        return body.size();
    }
}
