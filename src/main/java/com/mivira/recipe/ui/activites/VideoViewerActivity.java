/*
 * Opens a full-screen WebView on the embed page of the video id that was passed to start.
 */
package com.mivira.recipe.ui.activites;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Plays one video's embed page in a WebView.
 */
public class VideoViewerActivity extends BaseActivity {

    public static final String EMBED_URL = "http://api.example/embed/";

    public static void start(Context context, String videoId) {
        context.startActivity(new Intent(context, VideoViewerActivity.class).putExtra("videoId", videoId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // The page address is EMBED_URL with the id appended, and JavaScript is turned on before
        // the page loads.
        webView.loadUrl(EMBED_URL + getIntent().getStringExtra("videoId"));
    }
}
