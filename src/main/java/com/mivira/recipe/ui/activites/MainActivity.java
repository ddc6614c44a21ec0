/*
 * Launch screen that fetches the home layout with the stored token. When the server answers
 * UNAUTHORIZED it logs in again and then retries. A good reply is saved as JSON under
 * HomeLayoutResponse.PREFS_KEY before RecipeTagsFragment replaces the container, so the cache is
 * already written when the fragment starts. Network and login failures leave the error view up
 * with a Retry button that reruns loadHome.
 */
package com.mivira.recipe.ui.activites;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import app.view.state.StateViewHelper;

import com.app.util.Logger;
import com.app.util.PrefsStore;
import com.google.gson.Gson;
import com.mivira.recipe.R;
import com.mivira.recipe.models.AuthResponse;
import com.mivira.recipe.models.HomeLayoutResponse;
import com.mivira.recipe.ui.fragments.RecipeTagsFragment;
import com.mivira.recipe.utils.ApiClient;
import com.mivira.recipe.utils.ApiService;
import com.mivira.recipe.utils.AuthHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The launcher: loads the home layout, caches it, then shows the home sections.
 */
public class MainActivity extends BaseActivity {

    StateViewHelper loadingHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The state view covers the nearest FrameLayout holding the container, and the fragment is
        // also placed in that container.
        loadingHelper = new StateViewHelper(this, findViewById(R.id.container));
        loadHome();
    }

    final void loadHome() {
        loadingHelper.showLoading();
        ApiService service = ApiClient.with(this).create(ApiService.class);
        // The header is rebuilt from PrefsStore on each call, so a token that AuthHelper has just
        // saved is used on the next try.
        service.getHomeLayout("JWT " + AuthResponse.getAuthResponse().getToken()).enqueue(new Callback<HomeLayoutResponse>() {
            @Override
            public void onResponse(Call<HomeLayoutResponse> call, Response<HomeLayoutResponse> response) {
                // Compares the HTTP reason phrase, not the status code; after a successful login,
                // loadHome starts over with the new token.
                if (response.message().equalsIgnoreCase("UNAUTHORIZED")) {
                    AuthHelper.authenticate(MainActivity.this, new AuthHelper.AuthCallback() {
                        @Override
                        public void onSuccess() {
                            loadHome();
                        }

                        @Override
                        public void onFailure(String message) {
                            loadingHelper.showAuthError();
                            // Set after the error is shown. Pressing Retry shows the content and
                            // then calls loadHome, which puts the spinner back.
                            loadingHelper.setOnRetryListener(view -> loadHome());
                        }
                    });
                } else if (response.body() != null) {
                    // Written before the fragment is added, so the stored layout is the one just
                    // received.
                    PrefsStore.putString(HomeLayoutResponse.PREFS_KEY, new Gson().toJson(response.body()));
                    loadingHelper.showContent();
                    // commitAllowingStateLoss lets the swap go through even if the reply arrives
                    // after the activity's state was saved.
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.container, new RecipeTagsFragment())
                            .commitAllowingStateLoss();
                }
            }

            @Override
            public void onFailure(Call<HomeLayoutResponse> call, Throwable t) {
                Logger.wtf(t);
                loadingHelper.showNetworkError();
                loadingHelper.setOnRetryListener(view -> loadHome());
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        if (itemId == R.id.categories)
            startActivity(new Intent(this, CategoreyBrowserActivity.class));
        else if (itemId == R.id.search)
            startActivity(new Intent(this, SearchActivity.class));
        else if (itemId == R.id.videos)
            startActivity(new Intent(this, VideosActivity.class));
        return super.onOptionsItemSelected(item);
    }
}
