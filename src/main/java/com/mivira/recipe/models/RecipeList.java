package com.mivira.recipe.models;

import java.util.ArrayList;

/**
 * A page of recipes, as the recipes-by-tag and search calls answer.
 */
public class RecipeList {

    /**
     * Null when the reply has no recipes key; Gson does not fill in an empty list.
     */
    private ArrayList<RecipeData> recipes;

    public ArrayList<RecipeData> getRecipes() {
        return recipes;
    }
}
