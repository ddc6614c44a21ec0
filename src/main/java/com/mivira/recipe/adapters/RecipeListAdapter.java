/*
 * Fills a horizontal row of recipe cards from one list. Binding and clicks both read the holder's
 * adapter position instead of the position passed in. Clicking a card opens RecipeViewerActivity
 * with that recipe and the same list object, unless the entry is an ad.
 */
package com.mivira.recipe.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.util.CoreUtils;
import com.app.util.Logger;
import com.mivira.recipe.R;
import com.mivira.recipe.models.RecipeData;
import com.mivira.recipe.ui.activites.RecipeViewerActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Horizontal list of recipe cards; entries marked as ads stay in the count but are left blank
 * and unclickable.
 */
public class RecipeListAdapter extends RecyclerView.Adapter {

    /**
     * The viewer receives this list itself, not a copy.
     */
    private ArrayList<RecipeData> recipes;

    public RecipeListAdapter(ArrayList<RecipeData> recipes) {
        this.recipes = recipes;
    }

    @Override
    public int getItemCount() {
        return recipes.size();
    }

    @Override
    public RecipeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecipeViewHolder(LayoutInflater.from(parent.getContext())
            .inflate(R.layout.mainactivity_child_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Ad entries show no image or text, so a recycled holder keeps nothing of a recipe.
        if (!recipes.get(holder.getAdapterPosition()).isAd()) {
            Picasso.with(((RecipeViewHolder) holder).itemView
                .getContext())
                .load(recipes.get(holder.getAdapterPosition())
                    .getCdnImageUrl())
                .into(((RecipeViewHolder) holder).imageView);
            ((RecipeViewHolder) holder).titleView.setText(CoreUtils.capitalizeWords(recipes.get(holder.getAdapterPosition())
                .getTitle()
                .replace("^", "'")));
            // Same format as the mixed feed: a heart symbol and the favourite count, then a
            // stopwatch symbol and the cooking time.
            String stats = "\u2665" + recipes.get(holder.getAdapterPosition()).getRecipeFavouriteCount() + "   \u23F1" + recipes.get(holder.getAdapterPosition()).getCookingTime();
            ((RecipeViewHolder) holder).statsView.setText(stats);
        } else {
            // Cancelling the pending Picasso load stops an earlier recipe's image from arriving
            // later into a holder that now shows an ad entry.
            Picasso.with(holder.itemView.getContext()).cancelRequest(((RecipeViewHolder) holder).imageView);
            ((RecipeViewHolder) holder).imageView.setImageDrawable(null);
            ((RecipeViewHolder) holder).titleView.setText(null);
            ((RecipeViewHolder) holder).statsView.setText(null);
        }
    }

    /**
     * The click listener is attached once, when the holder is created, rather than on each bind.
     */
    class RecipeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imageView;
        TextView titleView, statsView;

        RecipeViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            imageView = CoreUtils.findChildView(itemView, R.id.imageView);
            titleView = CoreUtils.findChildView(itemView, R.id.textview);
            statsView = CoreUtils.findChildView(itemView, R.id.textview2);
        }

        @Override
        public void onClick(View v) {
            // The title is logged before the ad check, so clicks on ad entries are logged too.
            Logger.debug("Position: " + getAdapterPosition() + " Selected On " + recipes.get(getAdapterPosition()).getTitle());
            if (!recipes.get(getAdapterPosition()).isAd()) {
                RecipeViewerActivity.start(itemView.getContext(), recipes.get(getAdapterPosition()), recipes);
            }
        }
    }
}
