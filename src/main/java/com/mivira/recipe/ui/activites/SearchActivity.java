/*
 * When the keyboard's search action fires, sends the query box's text to search.php with the
 * language fixed at "en". Each reply goes into the list through a new SearchResultAdapter.
 */
package com.mivira.recipe.ui.activites;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.app.util.Logger;
import com.mivira.recipe.R;
import com.mivira.recipe.adapters.SearchResultAdapter;
import com.mivira.recipe.models.NewArrivalRecipeModel;
import com.mivira.recipe.utils.ApiClient;
import com.mivira.recipe.utils.ApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the search.php hits for the typed query.
 */
public class SearchActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        final RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ((TextView) findViewById(R.id.query)).setOnEditorActionListener((view, actionId, event) -> {
            // Other editor actions return false, which leaves them to the default handling.
            if (actionId != EditorInfo.IME_ACTION_SEARCH)
                return false;
            ApiService service = ApiClient.with(this).create(ApiService.class);
            // Each search builds a new adapter that replaces the last one; a reply with no body
            // leaves the old results in place.
            service.search(view.getText().toString(), "en").enqueue(new Callback<NewArrivalRecipeModel>() {
                @Override
                public void onResponse(Call<NewArrivalRecipeModel> call, Response<NewArrivalRecipeModel> response) {
                    if (response.body() != null)
                        recyclerView.setAdapter(new SearchResultAdapter(response.body()));
                }

                @Override
                public void onFailure(Call<NewArrivalRecipeModel> call, Throwable t) {
                    // A failed call is only logged, and the list keeps what it showed before.
                    Logger.wtf(t);
                }
            });
            // Returning true marks the search action as handled.
            return true;
        });
    }
}
