/*
 * Lists browsable tags from the cached home layout in a vertical list, with no network request. A
 * top-level tag adds itself only when it has no children and is not marked excluded. A tag with
 * children is replaced by its children, whose own exclude flag is not checked.
 */
package com.mivira.recipe.ui.activites;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;

import com.mivira.recipe.R;
import com.mivira.recipe.adapters.TagAdapter;
import com.mivira.recipe.models.HomeLayoutResponse;

import java.util.ArrayList;

public class CategoreyBrowserActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView recyclerView = (RecyclerView) LayoutInflater.from(this).inflate(R.layout.generic_recyclerview, null);
        setContentView(recyclerView);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        final ArrayList<HomeLayoutResponse.Tag> tags = new ArrayList<>();
        // Requires the cached home response to be filled already, since its tag list is read
        // directly.
        for (HomeLayoutResponse.Tag tag : HomeLayoutResponse.getCachedResponse().getTags()) {
            // Example: a tag with exclude 1 and two children adds just those two children, and a
            // childless tag with exclude 1 adds nothing.
            if (tag.getExclude() != 1 && tag.getChildrenTag().size() == 0)
                tags.add(tag);
            if (tag.getChildrenTag().size() > 0)
                tags.addAll(tag.getChildrenTag());
        }
        recyclerView.setAdapter(new TagAdapter(tags));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        // The up arrow closes the screen, and the event still goes on to the superclass.
        if (itemId == android.R.id.home)
            finish();
        return super.onOptionsItemSelected(item);
    }
}
