/*
 * Fetches the video list once, when the activity is created, and shows it in a vertical
 * RecyclerView through YoutubeAdapter, which also gets the activity's interstitial. A failed call
 * is only logged, and the list stays empty.
 */
package com.mivira.recipe.ui.activites;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import com.app.util.Logger;
import com.google.android.gms.ads.InterstitialAd;
import com.mivira.recipe.R;
import com.mivira.recipe.adapters.YoutubeAdapter;
import com.mivira.recipe.models.YoutubeResponse;
import com.mivira.recipe.util.AdManager;
import com.mivira.recipe.utils.ApiClient;
import com.mivira.recipe.utils.ApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the playlist's videos; an interstitial may follow a video being opened.
 */
public class VideosActivity extends BaseActivity {

    InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent, so the RecyclerView itself becomes the whole content view.
        final RecyclerView recyclerView = (RecyclerView) LayoutInflater.from(this).inflate(R.layout.generic_recyclerview, null);
        setContentView(recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        interstitialAd = new InterstitialAd(this);
        // One of AdManager's ad unit ids is picked at random each time the activity is created.
        interstitialAd.setAdUnitId(AdManager.getRandomAdUnitId());
        ApiClient.with(this).create(ApiService.class).getVideos().enqueue(new Callback<YoutubeResponse>() {
            @Override
            public void onResponse(Call<YoutubeResponse> call, Response<YoutubeResponse> response) {
                // A reply without a body leaves the list with no adapter.
                if (response.body() != null)
                    recyclerView.setAdapter(new YoutubeAdapter(response.body(), interstitialAd));
            }

            @Override
            public void onFailure(Call<YoutubeResponse> call, Throwable t) {
                Logger.wtf(t);
            }
        });
    }
}
