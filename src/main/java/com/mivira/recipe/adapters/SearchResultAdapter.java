/*
 * Lists search results with an image and title, hiding the second text line. A click starts a
 * RecipeDetailTask for that result's id. The task shows a progress dialog, fetches and parses the
 * details JSON with Gson on a background thread, then builds a RecipeData from the first data
 * entry and opens RecipeViewerActivity with an empty related list. If the fetch throws an
 * IOException, the dialog is closed and nothing opens.
 */
package com.mivira.recipe.adapters;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.util.AppContextHolder;
import com.app.util.CoreUtils;
import com.app.util.Logger;
import com.google.gson.Gson;
import com.mivira.recipe.R;
import com.mivira.recipe.models.NewArrivalModel;
import com.mivira.recipe.models.NewArrivalRecipeModel;
import com.mivira.recipe.models.RecipeData;
import com.mivira.recipe.ui.activites.RecipeViewerActivity;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

public class SearchResultAdapter extends RecyclerView.Adapter {
    /**
     * The %s placeholder is filled with the result's id when a RecipeDetailTask is built.
     */
    private final String detailsUrlFormat = "http://api.example/recipes5/commoncodes/searchdetails.php?id=%s&lang=en";
    private final NewArrivalRecipeModel results;

    public SearchResultAdapter(NewArrivalRecipeModel results) {
        this.results = results;
    }

    @Override
    public int getItemCount() {
        return results.getData().size();
    }

    @Override
    public SearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SearchViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.commonsearch_child_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Any exception while binding, such as a null title, is logged and leaves the row partly
        // filled rather than crashing.
        try {
            Picasso.with(((SearchViewHolder) holder).itemView
                .getContext())
                .load(results.getData().get(position)
                    .getSource())
                .placeholder(R.drawable.placeholder)
                .into(((SearchViewHolder) holder).imageView);
            ((SearchViewHolder) holder).titleView.setText(results.getData().get(position)
                .getQsource()
                .replace("^", "'"));
            ((SearchViewHolder) holder).hiddenView.setVisibility(View.GONE);
        } catch (Exception e) {
            Logger.wtf(e);
        }
    }

    class SearchViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imageView;
        TextView titleView, hiddenView;

        SearchViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            imageView = CoreUtils.findChildView(itemView, R.id.imageView);
            titleView = CoreUtils.findChildView(itemView, R.id.textview);
            hiddenView = CoreUtils.findChildView(itemView, R.id.textview2);
            hiddenView.setVisibility(View.GONE);

        }

        @Override
        public void onClick(View v) {
            // Each click starts a new task, so repeated taps start separate fetches. The context
            // comes from AppContextHolder, not from the clicked view.
            new RecipeDetailTask(AppContextHolder.getCurrentContext(), results.getData().get(getAdapterPosition()).getId()).execute();
        }
    }

    /**
     * Call order: onPreExecute creates progressDialog on the UI thread, doInBackground sets
     * details, and onPostExecute reads both. onPostExecute relies on the dialog already existing.
     */
    private class RecipeDetailTask extends AsyncTask<Void, Void, Void> {
        private Context context;
        private String detailsUrl;
        private ProgressDialog progressDialog;
        private NewArrivalModel details;

        RecipeDetailTask(Context context, String recipeId) {
            this.context = context;
            this.detailsUrl = String.format(detailsUrlFormat, recipeId);
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // Only an IOException is turned into a null result here.
                details = new Gson().fromJson(CoreUtils.readStream(new URL(detailsUrl).openStream()), NewArrivalModel.class);
            } catch (IOException e) {
                details = null;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void param) {
            super.onPostExecute(param);
            // The dialog is dismissed before the result is checked, so it closes on failure as
            // well as on success.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (details != null) {
                RecipeData recipeData = new RecipeData();
                recipeData.setCdnImageUrl(details.getData().get(0).getImageurl());
                // A duration of the literal text "null", in any letter case, is shown as "NA".
                recipeData.setCookingTime(details.getData().get(0)
                    .getTduration()
                    .equalsIgnoreCase("null") ? "NA" : details.getData().get(0).getTduration());
                // Ingredients and preparation steps come as single strings with <br> separators.
                // For example, "a<br>b" becomes the list [a, b].
                recipeData.setIngredients(new ArrayList<String>(Arrays.asList(details.getData().get(0)
                    .getIngradiants()
                    .split("<br>"))));
                recipeData.setPreparationSteps(new ArrayList<String>(Arrays.asList(details.getData().get(0)
                    .getDescription()
                    .split("<br>"))));
                recipeData.setTitle(details.getData().get(0).getName());
                // A missing favourite count becomes "0".
                recipeData.setRecipeFavouriteCount(details.getData().get(0).getFav() == null ? "0" : details.getData().get(0).getFav());
                recipeData.setNumberOfServing(details.getData().get(0).getServings());
                // Opened with an empty list, since a single fetched recipe has no neighbours to
                // page through.
                RecipeViewerActivity.start(context, recipeData, new ArrayList<RecipeData>());
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is indeterminate and cannot be cancelled.
            progressDialog = ProgressDialog.show(context, "Loading", "Loading Recipe, Please Wait", true, false);
        }


    }


}
