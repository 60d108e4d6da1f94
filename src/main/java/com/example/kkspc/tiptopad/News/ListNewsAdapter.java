/*
 * Fills a grid of news rows from four arrays held by reference. getView inflates list_news_row
 * once per new row and caches its four views in a ViewHolder stored as the row's tag. A recycled
 * row skips the inflate and lookups and only gets new content. getItem and getItemId both return
 * the position.
 */
package com.example.kkspc.tiptopad.News;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.kkspc.tiptopad.R;

/**
 * Grid of news items. The four arrays are parallel: index i of each forms one item, and the
 * titles array sets the count.
 */
public class ListNewsAdapter extends BaseAdapter {

    private Activity activity;
    private String[] times;
    private String[] details;
    private String[] titles;
    private Integer[] images;

    public ListNewsAdapter(Activity activity, String[] times, String[] details, String[] titles, Integer[] images) {
        this.activity = activity;
        this.times = times;
        this.details = details;
        this.titles = titles;
        this.images = images;
    }

    @Override
    public int getCount() {
        // The count comes from titles alone, so each other array must hold at least as many
        // entries, or getView throws on a short one.
        return titles.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the news item, so callers index the arrays with it.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no row can be reused, so one is inflated and its views are
        // cached in the holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.list_news_row, parent, false);
            holder = new ViewHolder();
            holder.newsImage = (ImageView) convertView.findViewById(R.id.newsImage);
            holder.newsTitle = (TextView) convertView.findViewById(R.id.newsTitle);
            holder.newsTime = (TextView) convertView.findViewById(R.id.newsTime);
            holder.newsDetails = (TextView) convertView.findViewById(R.id.newsDetails);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Each entry of images is a drawable resource id, set directly on the image view.
        holder.newsImage.setImageResource(images[position]);
        holder.newsTitle.setText(titles[position]);
        holder.newsTime.setText(times[position]);
        holder.newsDetails.setText(details[position]);

        return convertView;
    }

    static class ViewHolder {
        ImageView newsImage;
        TextView newsTitle, newsTime, newsDetails;
    }
}
