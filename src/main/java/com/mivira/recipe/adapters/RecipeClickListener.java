/*
 * Click listener for a MixedRecipeAdapter recipe card. It stores the adapter and the card's holder
 * and forwards each click to the adapter's openRecipe.
 */
package com.mivira.recipe.adapters;

import android.view.View;

final class RecipeClickListener implements View.OnClickListener {
    private final MixedRecipeAdapter adapter;
    private final MixedRecipeAdapter.RecipeItemViewHolder holder;

    private RecipeClickListener(MixedRecipeAdapter adapter, MixedRecipeAdapter.RecipeItemViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    /**
     * Factory used by the adapter's bind code. It creates one new listener for each bind.
     */
    public static View.OnClickListener forRecipe(MixedRecipeAdapter adapter, MixedRecipeAdapter.RecipeItemViewHolder holder) {
        return new RecipeClickListener(adapter,holder);
    }

    @Override
    public void onClick(View v) {
        // The adapter resolves the holder's position at click time.
        adapter.openRecipe(holder, v);
    }

}
