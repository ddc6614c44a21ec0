/*
 * Click listener for a YoutubeAdapter row. It keeps the adapter and the row's holder and forwards
 * each click to playVideo.
 */
package com.mivira.recipe.adapters;

import android.view.View;

final class VideoClickListener implements View.OnClickListener {
    private final YoutubeAdapter adapter;
    private final YoutubeAdapter.VideoViewHolder holder;

    private VideoClickListener(YoutubeAdapter adapter, YoutubeAdapter.VideoViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    /**
     * Called on each bind, so every bind attaches a new listener.
     */
    public static View.OnClickListener forVideo(YoutubeAdapter adapter, YoutubeAdapter.VideoViewHolder holder) {
        return new VideoClickListener(adapter,holder);
    }

    @Override
    public void onClick(View v) {
        adapter.playVideo(holder, v);
    }

}
