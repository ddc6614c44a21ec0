/*
 * Builds the home screen's section list from the cached home layout. It keeps only the top tags
 * with layout type 0 for the rows and finds the excluded tag's id, then passes both, with the
 * first current-time recipe entry, to HomeSectionAdapter. Rows are spaced by an item decoration of
 * 10.
 */
package com.mivira.recipe.ui.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivira.recipe.R;
import com.mivira.recipe.adapters.HomeSectionAdapter;
import com.mivira.recipe.models.HomeLayoutResponse;
import com.mivira.recipe.utils.SpaceItemDecoration;

import java.util.ArrayList;

/**
 * Shows the home sections built from the cached top tags.
 */
public class RecipeTagsFragment extends BaseFragment {

    private RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        recyclerView = (RecyclerView) inflater.inflate(R.layout.generic_recyclerview, container, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new SpaceItemDecoration(10));
        recyclerView.setPadding(0, 0, 0, 0);
        final HomeLayoutResponse cachedHomeResponse = HomeLayoutResponse.getCachedResponse();
        // Get Top Tags
        String excludeId = "";
        final ArrayList<HomeLayoutResponse.TopTag> horizontalTags = new ArrayList<>();

        for (HomeLayoutResponse.Tag tag : cachedHomeResponse.getTags()){
            // If several tags have exclude 1, the last one in the list wins.
            excludeId = tag.getExclude()==1? tag.getTagId() : excludeId;
        }

        for (HomeLayoutResponse.TopTag tag:cachedHomeResponse.getTopTags()){
            if (tag.getLayoutType() == 0)
                horizontalTags.add(tag);
        }
        recyclerView.setHasFixedSize(true);
        // get(0) requires the cache to hold at least one current-time recipe entry.
        HomeSectionAdapter adapter = new HomeSectionAdapter(horizontalTags, cachedHomeResponse.getCurrentTimeRecipes().get(0), excludeId);
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }
}
