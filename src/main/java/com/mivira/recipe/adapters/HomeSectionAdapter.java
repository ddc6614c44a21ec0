/*
 * Builds the home screen's vertical list of titled sections, each holding its own horizontal
 * recipe row. Position 0 always shows the current-time recipe group, and each later position p
 * shows topTags[p - 1], so the count is one more than the tag list. Binding builds a fresh
 * RecipeListAdapter for the section's recipes. The section's more button opens
 * CommomRecipeBrowserActivity with the same position split.
 */
package com.mivira.recipe.adapters;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.util.CoreUtils;
import com.mivira.recipe.R;
import com.mivira.recipe.models.HomeLayoutResponse.CurrentTimeRecipe;
import com.mivira.recipe.models.HomeLayoutResponse.TopTag;
import com.mivira.recipe.ui.activites.CommomRecipeBrowserActivity;

import java.util.ArrayList;

public class HomeSectionAdapter extends RecyclerView.Adapter {
    private ArrayList<TopTag> topTags;
    private CurrentTimeRecipe currentTimeRecipe;
    /**
     * Used only by the position-0 section's more button, in place of a tag id.
     */
    private final String searchTagIds;
    public HomeSectionAdapter(ArrayList<TopTag> topTags, CurrentTimeRecipe currentTimeRecipe, String searchTagIds) {
        this.topTags = topTags;
        this.currentTimeRecipe = currentTimeRecipe;
        this.searchTagIds = searchTagIds;
    }

    @Override
    public int getItemCount() {
        // The extra slot is the current-time section at the top. For example, 3 top tags give 4
        // rows, and row 2 binds topTags[1].
        return topTags.size() + 1;
    }

    @Override
    public SectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SectionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mian_activity_recyclerview_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Row 0 reads from currentTimeRecipe and every other row from topTags. Caret characters in
        // tag names are shown as apostrophes before words are capitalized.
        if (position == 0) {
            ((SectionViewHolder) holder).titleView.setText(
                CoreUtils.capitalizeWords(currentTimeRecipe
                    .getTagName().replace("^", "'")));
            ((SectionViewHolder) holder).recipeList.setAdapter(new RecipeListAdapter(currentTimeRecipe.getRecipes()));
        } else {
            ((SectionViewHolder) holder).titleView.setText(CoreUtils.capitalizeWords(topTags.get(position - 1).getTagName().replace("^", "'")));
            ((SectionViewHolder) holder).recipeList.setAdapter(new RecipeListAdapter(topTags.get(position - 1).getRecipes()));
        }
    }

    /**
     * Holds one section: its title, a more button, and a nested recipe list whose layout is set
     * once here rather than on each bind.
     */
    class SectionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView titleView, moreButton;
        RecyclerView recipeList;

        SectionViewHolder(View itemView) {
            super(itemView);
            titleView = CoreUtils.findChildView(itemView, R.id.textView);
            moreButton = CoreUtils.findChildView(itemView, R.id.button);
            moreButton.setOnClickListener(this);
            recipeList = CoreUtils.findChildView(itemView, R.id.recyclerview);
            // Recipes inside a section scroll sideways. Nested scrolling is turned off so the
            // inner list does not take vertical scroll from the outer list.
            LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recipeList.setLayoutManager(layoutManager);
            recipeList.setHasFixedSize(true);
            recipeList.setNestedScrollingEnabled(false);
        }

        @Override
        public void onClick(View v) {
            // The position is read when the click happens, so it matches the row currently shown.
            // Row 0 passes searchTagIds and a last argument of 0, while tag rows pass the tag's
            // own id and isSearch value.
            if (getAdapterPosition() == 0) {
                CommomRecipeBrowserActivity.launch(v.getContext(), searchTagIds, currentTimeRecipe.getTagName(), 0);
            } else {
                CommomRecipeBrowserActivity.launch(v.getContext(), topTags.get(getAdapterPosition() - 1).getTagId(), topTags.get(getAdapterPosition() - 1).getTagName(), topTags.get(getAdapterPosition() - 1).getIsSearch());
            }
        }
    }


}
