/*
 * Retrofit interface for the calls the app makes, built against ApiClient's base URL, with Gson
 * parsing the replies. Only getHomeLayout, getRecipes and searchSuggestions take a JWT header;
 * login, the search.php query and the video list are sent without one.
 */
package com.mivira.recipe.utils;

import com.mivira.recipe.models.AuthResponse;
import com.mivira.recipe.models.HomeLayoutResponse;
import com.mivira.recipe.models.NewArrivalRecipeModel;
import com.mivira.recipe.models.RecipeList;
import com.mivira.recipe.models.YoutubeResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The server's calls. The JWT calls take "JWT " + the stored token as their Authorization header
 * and answer 401 without a valid one.
 */
public interface ApiService {

    /**
     * Posts the client name as a form field; AuthHelper sends the app's package name here and
     * stores the token from the reply.
     */
    @FormUrlEncoded
    @POST("api/login")
    Call<AuthResponse> login(@Field("client") String client);

    @GET("api/home")
    Call<HomeLayoutResponse> getHomeLayout(@Header("Authorization") String authorization);

    /**
     * Every argument but the header is sent as a query parameter under the name shown.
     */
    @GET("api/recipes")
    Call<RecipeList> getRecipes(@Header("Authorization") String authorization,
                                @Query("tagId") String tagId,
                                @Query("limit") int limit,
                                @Query("offset") int offset,
                                @Query("defaultTagId") String defaultTagId,
                                @Query("startOffset") int startOffset,
                                @Query("minLimit") int minLimit,
                                @Query("maxLimit") int maxLimit,
                                @Query("veg") String veg,
                                @Query("country") String country);

    @GET("api/search")
    Call<RecipeList> searchSuggestions(@Header("Authorization") String authorization,
                                       @Query("query") String query,
                                       @Query("userId") String userId,
                                       @Query("lang") String lang);

    /**
     * The path lies outside api/, and the reply has its own shape, NewArrivalRecipeModel, rather
     * than RecipeList.
     */
    @GET("recipes5/commoncodes/search.php")
    Call<NewArrivalRecipeModel> search(@Query("q") String query, @Query("lang") String lang);

    @GET("api/videos")
    Call<YoutubeResponse> getVideos();
}
