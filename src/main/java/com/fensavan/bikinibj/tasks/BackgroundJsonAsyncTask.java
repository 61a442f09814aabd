/*
 * Downloads text from a URL on a background thread and parses it as a JSON array. doInBackground
 * takes the URL string as its first parameter, reads the whole response, and returns the parsed
 * array, or null if opening, reading or parsing fails. onPostExecute then only logs that result on
 * the UI thread.
 */
package com.fensavan.bikinibj.tasks;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONArray;

public class BackgroundJsonAsyncTask extends
        AsyncTask<Object, String, JSONArray> {

    @Override
    protected JSONArray doInBackground(Object... params) {
        JSONArray jsonArray = null;
        InputStreamReader reader = null;
        String url = (String) params[0];
        Log.i(getClass().getSimpleName(), "Start background task from URL: " + params[0]);
        try {
            URL fazziUrl = new URL(url);
            URLConnection connection = fazziUrl.openConnection();
            reader = new InputStreamReader(connection.getInputStream());
            BufferedReader bufferedReader = new BufferedReader(reader);
            String line = null;
            StringBuffer sb = new StringBuffer();
            // readLine strips line breaks, so the lines are joined with no separators before the
            // text is parsed.
            while ((line = bufferedReader.readLine()) != null) {
                sb.append(line);
            }
            Log.i(getClass().getSimpleName(), "JSON: " + sb);

            jsonArray = new JSONArray(sb.toString());

        } catch (Exception e) {
            // any failure yields no data
            jsonArray = null;
        } finally {
            // Closing in finally releases the stream on both success and failure, and an error
            // while closing is ignored.
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (Exception e) {
            }
        }

        return jsonArray;
    }

    @Override
    protected void onPostExecute(JSONArray jsonArray) {
        super.onPostExecute(jsonArray);
        Log.i(getClass().getSimpleName(), "Post execute background task" + jsonArray);

    }

}
