/*
 * Shows an information page in a WebView behind an indeterminate progress dialog, loading a remote
 * page when a network is usable and a bundled offline page otherwise. onCreate starts the load,
 * and the WebViewClient dismisses the dialog once a page finishes. onDestroy dismisses it again in
 * case loading never finished. Clicked links go first to WebViewUtils, which may open them
 * outside; otherwise they load in this view.
 */
package com.veltatia.gopro.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.veltatia.gopro.BaseActivity;
import com.veltatia.gopro.R;
import com.lukaszkaniowski.webView.WebViewUtils;

import roboguice.inject.ContentView;
import roboguice.inject.InjectResource;
import roboguice.inject.InjectView;

@ContentView(R.layout.info)
public class InfoActivity extends BaseActivity
{

   @InjectView(R.id.info_webview)
   WebView infoWebView;

   @InjectResource(R.string.info_loading)
   String progressTitle;

   private ProgressDialog pd;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      loadContent();
   }

   @Override
   protected void onDestroy() {
      pd.dismiss();
      super.onDestroy();
   }

   private void loadContent() {
      // This indeterminate dialog stays up until the first onPageFinished, or until onDestroy.
      pd = ProgressDialog.show(InfoActivity.this, "", progressTitle, true);
      infoWebView.setWebViewClient(new WebViewClient() {
         @Override
         public void onPageFinished(WebView view, String url) {
            // onPageFinished can fire again for later loads, so the dialog is dismissed only while
            // it is still showing.
            if (pd != null && pd.isShowing()) {
               pd.dismiss();
            }
         }

         @Override
         public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (!WebViewUtils.startUrlIntent(url, InfoActivity.this)) {
               view.loadUrl(url);
            }
            // Returning true tells WebView the navigation is handled here, either by an external
            // intent or by the explicit loadUrl above.
            return true;
         }
      });

      WebSettings webSettings = infoWebView.getSettings();
      webSettings.setJavaScriptEnabled(true);


      if (isConnected()) {
         infoWebView.loadUrl("http://info.articles.example/gopro/android/en");
      } else {
         infoWebView.loadUrl("file:///android_asset/about/about_offline.html");
      }
   }

   private boolean isConnected() {
      // ret stays true only when the manager exists, an active network is reported, and that
      // network is both connected and available. For example, an available but unconnected network
      // gives false.
      boolean ret = true;

      ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
      if (null != conMgr) {
         NetworkInfo i = conMgr.getActiveNetworkInfo();
         if (i != null) {
            if (!i.isConnected())
               ret = false;
            if (!i.isAvailable())
               ret = false;
         }
         if (i == null) {
            ret = false;
         }
      } else {
         ret = false;
      }

      return ret;
   }

}
