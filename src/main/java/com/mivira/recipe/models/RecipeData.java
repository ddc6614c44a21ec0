/*
 * Serializable so that single recipes and whole recipe lists can travel as Intent extras to the
 * recipe viewer. Counts and times are kept as strings and shown as sent.
 */
package com.mivira.recipe.models;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One recipe as the server sends it, or an ad placeholder row when isAd is set.
 */
public class RecipeData implements Serializable {

    /**
     * Gson fills this from an isAd key; rows built in the app set it with setAd and leave the
     * other fields null.
     */
    private boolean isAd;
    private String title;
    private String cdnImageUrl;
    private String recipeFavouriteCount;
    private String cookingTime;
    private String numberOfServing;
    /**
     * The viewer shows these as bullet lines and numbered steps and reads both lists directly, so
     * a recipe it shows needs both to be present.
     */
    private ArrayList<String> ingredients;
    private ArrayList<String> preparationSteps;

    public boolean isAd() {
        return isAd;
    }

    /**
     * Returns this, so a placeholder row can be made in one expression, such as new
     * RecipeData().setAd(true).
     */
    public RecipeData setAd(boolean ad) {
        isAd = ad;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCdnImageUrl() {
        return cdnImageUrl;
    }

    public void setCdnImageUrl(String cdnImageUrl) {
        this.cdnImageUrl = cdnImageUrl;
    }

    public String getRecipeFavouriteCount() {
        return recipeFavouriteCount;
    }

    public void setRecipeFavouriteCount(String recipeFavouriteCount) {
        this.recipeFavouriteCount = recipeFavouriteCount;
    }

    public String getCookingTime() {
        return cookingTime;
    }

    public void setCookingTime(String cookingTime) {
        this.cookingTime = cookingTime;
    }

    public String getNumberOfServing() {
        return numberOfServing;
    }

    public void setNumberOfServing(String numberOfServing) {
        this.numberOfServing = numberOfServing;
    }

    public ArrayList<String> getIngredients() {
        return ingredients;
    }

    public void setIngredients(ArrayList<String> ingredients) {
        this.ingredients = ingredients;
    }

    public ArrayList<String> getPreparationSteps() {
        return preparationSteps;
    }

    public void setPreparationSteps(ArrayList<String> preparationSteps) {
        this.preparationSteps = preparationSteps;
    }
}
