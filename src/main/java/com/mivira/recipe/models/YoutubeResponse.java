/*
 * Gson model of the video list reply, which VideosActivity hands whole to its adapter.
 */
package com.mivira.recipe.models;

import java.util.List;

/**
 * Gson model of the video playlist: each item has a video id and a snippet with title, channel
 * and thumbnails.
 */
public class YoutubeResponse {

    /**
     * Null if the reply has no items key.
     */
    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    /**
     * The video id sits one level down, in id.videoId, and the image sits in
     * snippet.thumbnails.high.url; any missing level parses as null.
     */
    public static class ItemsBean {
        private IdBean id;
        private SnippetBean snippet;

        public IdBean getId() {
            return id;
        }

        public SnippetBean getSnippet() {
            return snippet;
        }
    }

    public static class IdBean {
        private String videoId;

        public String getVideoId() {
            return videoId;
        }
    }

    public static class SnippetBean {
        private String title;
        private String channelTitle;
        private ThumbnailsBean thumbnails;

        public String getTitle() {
            return title;
        }

        public String getChannelTitle() {
            return channelTitle;
        }

        public ThumbnailsBean getThumbnails() {
            return thumbnails;
        }
    }

    /**
     * Only the high-size thumbnail is mapped, and Gson skips any other sizes in the reply.
     */
    public static class ThumbnailsBean {
        private ThumbnailBean high;

        public ThumbnailBean getHigh() {
            return high;
        }
    }

    public static class ThumbnailBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
