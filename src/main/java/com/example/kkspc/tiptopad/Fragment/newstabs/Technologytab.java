/*
 * Shows a technology news tab. When a network is available, it fills an expandable grid with three
 * built-in articles from parallel arrays and copies the third one into the header views; otherwise
 * it only shows a toast. The inner AsyncTask can instead fetch headlines as JSON and parse each
 * article into a map in dataList. It then fills the header from the second article and opens the
 * tapped item's URL in WebActivity2. The header views and the grid are looked up in initialize, so
 * they must exist before DownloadNews posts its result.
 */
package com.example.kkspc.tiptopad.Fragment.newstabs;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.example.kkspc.tiptopad.webview.WebActivity2;
import com.example.kkspc.tiptopad.News.Function;
import com.example.kkspc.tiptopad.News.ListNewsAdapter;
import com.example.kkspc.tiptopad.R;
import com.example.kkspc.tiptopad.Widget.DialogInfo;
import com.example.kkspc.tiptopad.Widget.ExpandableHeightGridView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Technologytab extends Fragment implements View.OnClickListener{
    /**
     * These keys are used both as JSON field names read from each article and as keys in each
     * dataList map. KEY_URL is also the extra name passed to WebActivity2.
     */
    static final String KEY_AUTHOR = "author";
    static final String KEY_TITLE = "title";
    static final String KEY_DESCRIPTION = "description";
    static final String KEY_URL = "url";
    static final String KEY_URLTOIMAGE = "urlToImage";
    static final String KEY_PUBLISHEDAT = "publishedAt";
    /**
     * Root view inflated in onCreateView; initialize finds every widget inside it, so it must be
     * set before initialize runs.
     */
    private View view;
    ExpandableHeightGridView listNews;
    ProgressBar loader;
    TextView maintitle;
    TextView maindate;
    ImageView mainimage;
    String API_KEY="YOUR_NEWSAPI_KEY";
    String NEWS_SOURCE="the-times-of-india";
    /**
     * Filled only by DownloadNews.onPostExecute, with one map per article. The header reads index
     * 1, and item clicks index it by grid position. Entries are only appended, never cleared, so a
     * second download adds its articles after the first.
     */
    ArrayList<HashMap<String, String>> dataList = new ArrayList<>();
    /**
     * Parallel arrays: index i of tittleTxt, detailsTxt, timeTxt and newsImages together form one
     * built-in article, so all four must keep the same length and order.
     */
    String[] tittleTxt = new String[]{
            "F8 2019: Zuckerberg says future is private, hints Facebook experience set to change big time",
            "IPL 2019: CSK players get a 'Rish-hug' from Pant ahead of high-profile clash vs DC",
            "Lok Sabha election 2019 made foes out of friends in Bihar"
    };
    String[] detailsTxt = new String[]{
            "I believe the future is private,\"" +
                    " Facebook founder Mark Zuckerberg said in his opening note at Facebook's annual developers' conference - the F8 2019 - in San Jose, California on Tuesday. During his keynote at the social media giant two-day event that began on May 30 Zuckerberg announced a privacy-focused vision of Facebook.",

            "IPL giants Chennai Super Kings (CSK) and Delhi Capitals (DC) are set to clash against each other in a top-of-the-table encounter in Chennai tonight." +
                    " While the two teams have already qualified for the playoffs, don't expect the intensity to be any lower as they try to consolidate their position at the top.",

            "In December 2018, when Union Minister and Rashtriya Lok Samata Party (RLSP) Chief quit NDA to join hands with Rashtriya Janata Dal (RJD) led grand alliance," +
                    " Bihar BJP President Nityanand Rai was the first to throw an open challenge to him. Now he will not find a single seat to win in Bihar. Let him run across the State, Rai had then declared."};
    String[] timeTxt = new String[]{
            "2019-05-01",
            "2019-05-02",
            "2019-05-01"
    };
    Integer[] newsImages = {
            R.drawable.newsimag1,
            R.drawable.newsimag2,
            R.drawable.newsimag3
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // Inflates without attaching (false), because the fragment manager adds the returned view
        // to the container itself.
        view = inflater.inflate(R.layout.frag_bussiness, container, false);
       initialize();
        return view;
    }

    private void initialize() {
        listNews = view.findViewById(R.id.listNews);
        loader = view.findViewById(R.id.loader);
        maintitle=(TextView)view.findViewById(R.id.details);
        maindate=(TextView)view.findViewById(R.id.newstime);
        mainimage=(ImageView)view.findViewById(R.id.imageset);
        // The loader is displayed in place of the grid while the grid has no adapter or an empty
        // one.
        listNews.setEmptyView(loader);
        if (Function.isNetworkAvailable(getActivity())) {
            listNews.setExpanded(true);
            // The arrays are passed as time, details, title, images; this order must match the
            // ListNewsAdapter constructor, or cells show the wrong text.
            ListNewsAdapter adapter = new ListNewsAdapter(getActivity(), timeTxt, detailsTxt, tittleTxt, newsImages);
            listNews.setAdapter(adapter);
                // The header repeats the third built-in article: the title, date and image all
                // belong to index 2 of the arrays.
                maintitle.setText("Lok Sabha election 2019 made foes out of friends in Bihar");
                maindate.setText("2019-05-01");
                mainimage.setImageResource(R.drawable.newsimag3);
        } else {
            Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onClick(View view) {
        // Only R.id.tvTotalIncome opens a dialog; any other id falls to default and does nothing.
        switch (view.getId()) {

            case R.id.tvTotalIncome:
                DialogInfo.showDialog(getString(R.string.m_balance));
                break;

            default:
                break;

        }


    }
    /**
     * The request runs off the UI thread in doInBackground, and the result is parsed in
     * onPostExecute on the UI thread, where the views may be touched.
     */
    class DownloadNews extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            // The request is built from API_KEY, and the returned body becomes the parameter of
            // onPostExecute.
            return Function.excuteGet("https://newsapi.org/v2/top-headlines?country=in&category=technology&apiKey=" + API_KEY, "");
        }

        @Override
        protected void onPostExecute(String xml) {
            // A body of 10 characters or fewer counts as no news; for example, an empty string
            // goes straight to the "No news found" toast.
            if (xml.length() > 10) {
                try {
                    JSONObject jsonResponse = new JSONObject(xml);
                    // optJSONArray returns null when "articles" is missing or is not an array, so
                    // parsing is skipped without an exception.
                    JSONArray jsonArray = jsonResponse.optJSONArray("articles");
                    if (jsonArray != null) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            HashMap<String, String> map = new HashMap<>();
                            // optString gives an empty string for a missing key, so every map
                            // holds all six keys.
                            map.put(KEY_AUTHOR, jsonObject.optString(KEY_AUTHOR));
                            map.put(KEY_TITLE, jsonObject.optString(KEY_TITLE));
                            map.put(KEY_DESCRIPTION, jsonObject.optString(KEY_DESCRIPTION));
                            map.put(KEY_URL, jsonObject.optString(KEY_URL));
                            map.put(KEY_URLTOIMAGE, jsonObject.optString(KEY_URLTOIMAGE));
                            map.put(KEY_PUBLISHEDAT, jsonObject.optString(KEY_PUBLISHEDAT));
                            dataList.add(map);
                        }
                        // The header uses the second parsed article (index 1) and shows its
                        // description rather than its title.
                        maindate.setText(dataList.get(1).get(KEY_PUBLISHEDAT));
                        maintitle.setText(dataList.get(1).get(KEY_DESCRIPTION));
                        // Picasso loads the image asynchronously and resizes it to 300 by 200
                        // pixels before placing it in mainimage.
                        Picasso.with(getActivity()).load(dataList.get(1).get(KEY_URLTOIMAGE))
                               .resize(300, 200).into(mainimage);

                    }
                } catch (JSONException e) {
                    // On a malformed article, parsing stops at that index, and maps already added
                    // stay in dataList.
                    Toast.makeText(getActivity(), "Unexpected error", Toast.LENGTH_SHORT).show();
                }
                // The listener is attached whenever the body passed the length check, including
                // after a JSON error.
                listNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent in = new Intent(getActivity(), WebActivity2.class);
                        // The URL is stored under the extra name "url" (KEY_URL), so the receiving
                        // activity must read it with the same key.
                        in.putExtra(KEY_URL, dataList.get(position).get(KEY_URL));
                        startActivity(in);
                    }
                });
            } else {
                Toast.makeText(getActivity(), "No news found", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
