/*
 * Passes every image URL found in a list of articles to an image loader on a background thread
 * while a progress dialog counts them. onPreExecute opens the dialog on the UI thread before
 * doInBackground starts, each URL raises the shared counter and publishes progress,
 * onProgressUpdate rewrites the dialog text from that counter, and onPostExecute dismisses the
 * dialog.
 */
package com.veltatia.gopro.fetchimages;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.veltatia.gopro.db.Article;

import java.util.ArrayList;
import java.util.List;

public class FetchImageTask extends AsyncTask<Void, Integer, Void> {
    private ProgressDialog _dialog;
    private ImageLoader _imageLoader;
    private int _index = 0;
    private List<Article> _articales;
    private Activity _activity;
    private int _total;
    private String _loadMsg;

    public FetchImageTask(Activity activity, List<Article> articales) {
        _activity = activity;
        _articales = articales;
        _imageLoader = new ImageLoader(_activity);
        _total = _articales.size();
        _loadMsg = "Loading articles Please wait...";
    }

    @Override
    protected Void doInBackground(Void... params) {
        ArrayList<String> urls = Utils.getUrls(_articales);
        // Replaces the article count set in the constructor, because one article can hold zero or
        // several image tokens; for 2 articles holding 3 images the dialog reads 1/3 up to 3/3.
        _total = urls.size();
        for (String url : urls){
            _imageLoader.storeImageInCache(url);
            _index += 1;

            publishProgress(_index);
        }

        return null;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);

        _loadMsg = "Fetch images " + _index + "/" + _total + " Please wait...";
        _dialog.setMessage(_loadMsg);
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);

        _dialog.dismiss();
    }

    @Override
    protected void onPreExecute() {
        _dialog = ProgressDialog.show(_activity, "", _loadMsg, true);
        super.onPreExecute();
    }
}
