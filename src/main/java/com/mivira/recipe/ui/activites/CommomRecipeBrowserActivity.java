/*
 * Shows a scrolling list of recipes for one tag in one of two modes, chosen by the isSearch extra.
 * Mode 0 loads pages of 16 by tag through loadRecipes and asks for the next page each time the
 * endless-scroll listener fires. Any other value runs loadSearch once, using the tag name as the
 * query. Both loaders send the stored JWT, re-authenticate and repeat on an UNAUTHORIZED reply,
 * mix in ad placeholder rows when ads are enabled, and append to the shared recipes list the
 * adapter shows. The loading flag stops the scroll listener from starting a second page request
 * while one is still running.
 */
package com.mivira.recipe.ui.activites;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import app.view.state.StateViewHelper;

import com.app.util.CoreUtils;
import com.app.util.Logger;
import com.mivira.recipe.R;
import com.mivira.recipe.adapters.MixedRecipeAdapter;
import com.mivira.recipe.util.AdManager;
import com.mivira.recipe.models.AuthResponse;
import com.mivira.recipe.models.RecipeData;
import com.mivira.recipe.models.RecipeList;
import com.mivira.recipe.utils.ApiClient;
import com.mivira.recipe.utils.ApiService;
import com.mivira.recipe.utils.AuthHelper;
import com.mivira.recipe.utils.EndlessScrollListener;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class CommomRecipeBrowserActivity extends BaseActivity {
    RecyclerView recyclerView;
    MixedRecipeAdapter recipeAdapter;
    SwipeRefreshLayout refreshLayout;

    StateViewHelper loadingHelper;
    /**
     * Set true when a request starts and false once a body arrives, or in loadRecipes also on
     * failure; only the scroll listener reads it.
     */
    boolean loading;

    private String tagId;
    private String tagName;
    private int searchFlag;
    /**
     * Passed unchanged as the default tag argument of every page request.
     */
    private final String defaultTagId = "56f82c96a5e515362b513740";
    /**
     * These three zero constants go unchanged into the matching getRecipes arguments on every
     * page.
     */
    private final int startOffset=0;
    private final int minLimit=0;
    private final int maxLimit=0;
    /**
     * Holds both real recipe rows and ad marker rows; the adapter is built over this list and
     * later batches are appended to it.
     */
    ArrayList<RecipeData> recipes = new ArrayList<>();

    /**
     * isSearch 0 means tag browsing with paging, and anything else means a single search request.
     */
    public static void launch(Context context, String tagId, String tagName, int isSearch){

        // These extra keys must match the ones onCreate reads back.
        context.startActivity(new Intent(context, CommomRecipeBrowserActivity.class)
                .putExtra("tagId", tagId)
                .putExtra("tagName", tagName)
                .putExtra("isSearch",isSearch));
    }

    /**
     * Handles the toolbar navigation icon and closes the screen, like the up action.
     */
    private void onNavigationClicked(View view) {
        finish();
    }

    /**
     * Runs the search request with tagName as the query text, user id and language code "en",
     * building a new service from ApiClient on each call.
     */
    final void loadSearch() {
        loading = true;
        loadingHelper.showLoading();
        ApiService service = ApiClient.with(this).create(ApiService.class);
        service.searchSuggestions("JWT " + AuthResponse.getAuthResponse().getToken(), tagName, AuthResponse.getAuthResponse().getUserId(), "en").enqueue(new Callback<RecipeList>() {
            @Override
            public void onResponse(Call<RecipeList> call, Response<RecipeList> response) {
                // Compares the HTTP reason phrase, ignoring case, rather than the status code.
                if (response.message().equalsIgnoreCase("UNAUTHORIZED")) {
                    Logger.debug("UnAuthenticate!");
                    // On a successful re-authentication the whole search runs again with the new
                    // token; on failure the auth error state offers a retry.
                    AuthHelper.AuthCallback authCallback = new AuthHelper.AuthCallback() {
                        @Override
                        public void onSuccess() {
                            loadSearch();
                        }

                        @Override
                        public void onFailure(String message) {
                            Logger.debug("Auth On Failed!");
                            loadingHelper.showAuthError();
                            loadingHelper.setOnRetryListener(view -> loadSearch());
                        }
                    };
                    AuthHelper.authenticate(CommomRecipeBrowserActivity.this, authCallback);
                } else {
                    // A missing body is handed to onFailure as an HttpException, so it shows the
                    // same network error and retry.
                    if (response.body() != null) {
                        loading = false;
                        ArrayList<RecipeData> data = new ArrayList<>();
                        data.addAll(response.body().getRecipes());
                        Logger.debug("total " + data.size() + " recipes Received");
                        if (AdManager.isAdsEnabled()) {
                            ArrayList<RecipeData> dataWithAds = new ArrayList<>();
                            int size = data.size();
                            // no middle ad for fewer than 8 results
                            int adIndex = size >= 8 ? size / (size / 8) : -1;
                            for (int i = 0; i < size; i++) {
                                // A leading ad only goes in once an adapter exists, so it
                                // separates an appended batch from the rows already shown, while
                                // the first batch gets none.
                                if ((recipeAdapter != null && i == 0) || i == adIndex) {
                                    dataWithAds.add(new RecipeData().setAd(true));
                                }
                                dataWithAds.add(data.get(i));
                            }
                            recipes.addAll(dataWithAds);
                        } else {
                            recipes.addAll(data);
                        }
                        // The first successful reply creates the adapter and swaps the loading
                        // view for content; later replies only notify the existing adapter.
                        if (recipeAdapter == null) {
                            recipeAdapter = new MixedRecipeAdapter(recipes);
                            recyclerView.setAdapter(recipeAdapter);
                            loadingHelper.showContent();
                            recyclerView.setVisibility(View.VISIBLE);
                        } else {
                            recipeAdapter.notifyDataSetChanged();
                        }
                    } else onFailure(call, new HttpException(response));
                }
            }

            @Override
            public void onFailure(Call<RecipeList> call, Throwable t) {
                loadingHelper.showNetworkError();
                loadingHelper.setOnRetryListener(view -> loadSearch());
                Logger.wtf(t);
            }
        });
    }

    /**
     * Fetches the next page for tagId; the full loading view appears only while the list is empty,
     * and later pages rely on the swipe-refresh spinner started by the scroll listener.
     */
    final void loadRecipes() {
        loading = true;

        if (recipes.isEmpty())
            loadingHelper.showLoading();

        ApiService service = ApiClient.with(this).create(ApiService.class);

        // Requests 16 items, using the number of recipes in the list, ad rows left out, as the offset.
        int offset = 0;
        // Example: after a first page of 16 with one ad, recipes holds 17 rows but the offset is
        // 16, so the ad rows do not shift paging.
        for (RecipeData recipe : recipes) if (!recipe.isAd()) offset++;
        service.getRecipes("JWT " + AuthResponse.getAuthResponse().getToken(),
                tagId,
                16,
                offset,
                defaultTagId,
                startOffset,
                minLimit,
                maxLimit,
                "0",
                "india"
                )
                .enqueue(new Callback<RecipeList>() {

                    @Override
                    public void onResponse(Call<RecipeList> call, Response<RecipeList> response) {
                        if (response.message().equalsIgnoreCase("UNAUTHORIZED")) {
                            Logger.debug("UnAuthenticate!");
                            AuthHelper.AuthCallback authCallback = new AuthHelper.AuthCallback() {
                                @Override
                                public void onSuccess() {
                                    loadRecipes();
                                }

                                @Override
                                public void onFailure(String message) {
                                    Logger.debug("Auth On Failed!");
                                    loadingHelper.showAuthError();
                                    loadingHelper.setOnRetryListener(view -> loadRecipes());
                                }
                            };
                            AuthHelper.authenticate(CommomRecipeBrowserActivity.this, authCallback);
                        } else {
                            if (response.body() != null) {
                                loading = false;
                                ArrayList<RecipeData> data = new ArrayList<>();
                                data.addAll(response.body().getRecipes());
                                Logger.debug("total " + data.size() + " recipes Received");

                                if (AdManager.isAdsEnabled()) {
                                    ArrayList<RecipeData> dataWithAds = new ArrayList<>();
                                    int size = data.size();
                                    // Example: 16 results put an ad before item 8, one result puts
                                    // an ad before that only item, and zero results skip the loop,
                                    // so no ad is added.
                                    int adIndex = size / 2;
                                    for (int i = 0; i < size; i++) {
                                        if ((recipeAdapter != null && i == 0) || i == adIndex) {
                                            dataWithAds.add(new RecipeData().setAd(true));
                                        }
                                        dataWithAds.add(data.get(i));
                                    }
                                    recipes.addAll(dataWithAds);
                                } else {
                                    recipes.addAll(data);
                                }
                                if (recipeAdapter == null) {
                                    recipeAdapter = new MixedRecipeAdapter(recipes);
                                    recyclerView.setAdapter(recipeAdapter);
                                    loadingHelper.showContent();
                                    recyclerView.setVisibility(View.VISIBLE);
                                } else {
                                    recipeAdapter.notifyDataSetChanged();
                                    // Stops the spinner the scroll listener started for this page.
                                    refreshLayout.setRefreshing(false);
                                }
                            } else onFailure(call, new HttpException(response));
                        }
                    }

                    @Override
                    public void onFailure(Call<RecipeList> call, Throwable t) {
                        Logger.debug("Failed to Get Recipes!");
                        Logger.wtf(t);
                        // Clearing the flag lets the next scroll event try the page again.
                        loading = false;
                        loadingHelper.showNetworkError();
                        loadingHelper.setOnRetryListener(view -> loadRecipes());
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tagId = getIntent().getStringExtra("tagId");
        tagName = getIntent().getStringExtra("tagName");
        // A missing extra defaults to 0, which selects paged tag browsing.
        searchFlag = getIntent().getIntExtra("isSearch",0);

        setContentView(R.layout.activity_commom_recipe_browser);
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The caret is turned into an apostrophe before the words are capitalized for the title;
        // this needs a non-null tagName extra.
        toolbar.setTitle(CoreUtils.capitalizeWords(tagName.replace("^","'")));

        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(view -> onNavigationClicked(view));

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setColorSchemeResources(R.color.colorAccent);
        // The state helper is tied to the recycler view and switches it between loading, content
        // and error states.
        loadingHelper = new StateViewHelper(this, recyclerView);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);

        // Endless scrolling is attached only in browse mode, since a search loads a single batch.
        if (searchFlag == 0) {
            recyclerView.addOnScrollListener(new EndlessScrollListener(linearLayoutManager) {
                @Override
                public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                    // Skips the event while a request is still running, so pages are not requested
                    // twice with the same offset.
                    if (loading == false) {
                        refreshLayout.setRefreshing(true);
                        loadRecipes();
                    }
                }
            });
        }

        if (searchFlag==0) {
            loadRecipes();
        } else {
            loadSearch();
        }
    }
}
