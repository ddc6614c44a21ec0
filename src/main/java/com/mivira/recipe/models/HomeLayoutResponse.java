/*
 * Gson model of the home layout reply, read back from the JSON that the launcher stores under
 * PREFS_KEY. Each level is a plain holder: tags nest through childrenTag, and top tags and
 * current-time groups each carry their own RecipeData list.
 */
package com.mivira.recipe.models;

import com.app.util.PrefsStore;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * The home layout: all tags, the top tags with their recipes, and the current-time recipes. The
 * launcher keeps the last one in PrefsStore as JSON.
 */
public class HomeLayoutResponse {

    public static final String PREFS_KEY = "homeLayout";

    private ArrayList<Tag> tags;
    private ArrayList<TopTag> topTags;
    private ArrayList<CurrentTimeRecipe> currentTimeRecipes;

    /**
     * Null until the launcher has stored a home layout.
     */
    public static HomeLayoutResponse getCachedResponse() {
        // Parses the stored JSON anew on each call, so callers get separate objects and see the
        // latest layout the launcher wrote.
        return new Gson().fromJson(PrefsStore.getString(PREFS_KEY), HomeLayoutResponse.class);
    }

    public ArrayList<Tag> getTags() {
        return tags;
    }

    public ArrayList<TopTag> getTopTags() {
        return topTags;
    }

    public ArrayList<CurrentTimeRecipe> getCurrentTimeRecipes() {
        return currentTimeRecipes;
    }

    public static class Tag {
        private String tagId;
        private String tagName;
        private String tagImageURL;
        /**
         * Like layoutType and isSearch, this reads as 0 when the key is absent from the JSON.
         */
        private int exclude;
        /**
         * Starts as an empty list, so a tag whose JSON has no childrenTag key reads as having no
         * children; an explicit null in the JSON still replaces it. The other lists here have no
         * default and stay null when their key is absent.
         */
        private ArrayList<Tag> childrenTag = new ArrayList<>();

        public String getTagId() {
            return tagId;
        }

        public String getTagName() {
            return tagName;
        }

        public String getTagImageURL() {
            return tagImageURL;
        }

        public int getExclude() {
            return exclude;
        }

        public ArrayList<Tag> getChildrenTag() {
            return childrenTag;
        }
    }

    public static class TopTag {
        private String tagId;
        private String tagName;
        private int layoutType;
        private int isSearch;
        private ArrayList<RecipeData> recipes;

        public String getTagId() {
            return tagId;
        }

        public String getTagName() {
            return tagName;
        }

        public int getLayoutType() {
            return layoutType;
        }

        public int getIsSearch() {
            return isSearch;
        }

        public ArrayList<RecipeData> getRecipes() {
            return recipes;
        }
    }

    public static class CurrentTimeRecipe {
        private String tagName;
        private ArrayList<RecipeData> recipes;

        public String getTagName() {
            return tagName;
        }

        public ArrayList<RecipeData> getRecipes() {
            return recipes;
        }
    }
}
