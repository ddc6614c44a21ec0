/*
 * Shows a list of YouTube playlist items, each with a high-resolution thumbnail, a title and a
 * channel name. Each bind attaches a VideoClickListener that calls playVideo. playVideo opens the
 * video viewer with the item's video id, then either shows the interstitial ad passed in or starts
 * loading one for a later click.
 */
package com.mivira.recipe.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.util.CoreUtils;
import com.google.android.gms.ads.InterstitialAd;
import com.mivira.recipe.R;
import com.mivira.recipe.util.AdManager;
import com.mivira.recipe.models.YoutubeResponse;
import com.mivira.recipe.ui.activites.VideoViewerActivity;
import com.squareup.picasso.Picasso;

public class YoutubeAdapter extends RecyclerView.Adapter {
    private final YoutubeResponse playlist;
    /**
     * May be null, in which case videos play with no interstitial.
     */
    private final InterstitialAd interstitialAd;

    public YoutubeAdapter(YoutubeResponse playlist, InterstitialAd interstitialAd) {
        this.playlist = playlist;
        this.interstitialAd = interstitialAd;
    }

    @Override
    public int getItemCount() {
        return playlist.getItems().size();
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.youtube_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
        // The image is loaded from the thumbnails' high-resolution entry.
        Picasso.with(videoViewHolder.thumbnailView.getContext())
            .load(playlist.getItems()
                .get(position)
                .getSnippet()
                .getThumbnails()
                .getHigh()
                .getUrl())
            .into(videoViewHolder.thumbnailView);
        videoViewHolder.titleView.setText(playlist.getItems().get(position).getSnippet().getTitle());
        videoViewHolder.channelView.setText(playlist.getItems().get(position).getSnippet().getChannelTitle());
        videoViewHolder.itemView.setOnClickListener(VideoClickListener.forVideo(this, videoViewHolder));
    }

    /**
     * The viewer is started first, so a loaded interstitial is shown over it. When no ad is ready,
     * a load starts only if ads are enabled and no load is already running.
     */
    void playVideo(VideoViewHolder videoViewHolder, View view) {
        VideoViewerActivity.start(videoViewHolder.thumbnailView.getContext(), playlist.getItems().get(videoViewHolder.getAdapterPosition()).getId().getVideoId());
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            if (interstitialAd != null && AdManager.isAdsEnabled() && !interstitialAd.isLoading()) {
                interstitialAd.loadAd(AdManager.buildAdRequest());
            }
        }
    }

    class VideoViewHolder extends RecyclerView.ViewHolder {
        private ImageView thumbnailView;
        private TextView titleView;
        private TextView channelView;

        VideoViewHolder(View itemView) {
            super(itemView);

            thumbnailView = CoreUtils.findChildView(itemView, R.id.imageView);
            titleView = CoreUtils.findChildView(itemView, R.id.textview);
            channelView = CoreUtils.findChildView(itemView, R.id.textview2);
        }
    }
}
