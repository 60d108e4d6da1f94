package com.example.kkspc.tiptopad.News;

import android.content.Context;
import android.util.Log;

import com.example.kkspc.tiptopad.connectiondectector.ConnectionDetector;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class Function {

    public static boolean isNetworkAvailable(Context context) {
        return new ConnectionDetector(context).isConnectingToInternet();
    }

    /**
     * GETs targetURL, with urlParameters appended as the query when not empty, and returns the
     * body as text. Returns "" on any error, never null, because callers check its length.
     * Blocks: call it off the main thread.
     */
    public static String excuteGet(String targetURL, String urlParameters) {
        HttpURLConnection connection = null;
        try {
            String address = targetURL;
            if (urlParameters != null && !urlParameters.isEmpty()) {
                // A query already in the URL is joined with "&". For example, "a?x=1" with "y=2"
                // gives "a?x=1&y=2".
                address += (targetURL.contains("?") ? "&" : "?") + urlParameters;
            }
            connection = (HttpURLConnection) new URL(address).openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(15000);
            // Both connecting and reading give up after 15 seconds, and the method then returns
            // "".
            connection.setReadTimeout(15000);

            // An HTTP error status makes getInputStream throw, so that case also returns "".
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            StringBuilder response = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine strips line ends, so each line gets '\n' back. The text therefore
                // always ends with a newline, and "\r\n" becomes "\n".
                response.append(line).append('\n');
            }
            reader.close();
            return response.toString();
        } catch (Exception e) {
            Log.i("Function", e.toString());
            return "";
        } finally {
            if (connection != null) {
                // This runs on success and on error alike, releasing the connection either way.
                connection.disconnect();
            }
        }
    }
}
