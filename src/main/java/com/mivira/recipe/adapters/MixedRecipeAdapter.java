/*
 * Shows a vertical feed that mixes recipe cards with native ad slots, choosing the view type from
 * each item's isAd flag. Recipe cards load their image with Picasso and hand clicks to a
 * RecipeClickListener, which calls back into openRecipe. Ad holders size an ad view to the screen
 * width and load it on bind. If the ad fails to load, its item is removed from the shared items
 * list and the whole adapter is refreshed, so positions shift for every later row.
 */
package com.mivira.recipe.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.util.CoreUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.VideoOptions;
import com.mivira.recipe.R;
import com.mivira.recipe.util.AdManager;
import com.mivira.recipe.models.RecipeData;
import com.mivira.recipe.ui.activites.RecipeViewerActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class MixedRecipeAdapter extends RecyclerView.Adapter {
    /**
     * Both the bind code and the ad-failure listener change or read this list, so positions are
     * looked up again each time rather than stored.
     */
    final private ArrayList<RecipeData> items;

    public MixedRecipeAdapter(ArrayList<RecipeData> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // View type 1 means an ad slot and 0 means a recipe card. onCreateViewHolder relies on
        // this mapping.
        return items.get(position).isAd() ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == 0 ? new RecipeItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.commonsearch_child_item, parent, false)) : new AdViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.native_adview, parent, false));

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        if (holder instanceof AdViewHolder) {
            ((AdViewHolder) holder).loadAd();
        } else {
            RecipeItemViewHolder viewHolder = (RecipeItemViewHolder) holder;
            Picasso.with(viewHolder.itemView.getContext())
                .load(items.get(pos).getCdnImageUrl())
                .placeholder(R.drawable.placeholder)
                .into(viewHolder.imageView);
            viewHolder.titleView.setText(items.get(pos).getTitle().replace("^", "'"));
            // The stats line is a heart symbol followed by the favourite count, then a stopwatch
            // symbol followed by the cooking time, with three spaces between them.
            String stats = "\u2665" + items.get(pos).getRecipeFavouriteCount() + "   \u23F1" + items.get(pos).getCookingTime();
            viewHolder.statsView.setText(stats);
            // A new listener is set on every bind. It keeps the holder, not the position, so a
            // click resolves the position when it happens.
            viewHolder.itemView.setOnClickListener(RecipeClickListener.forRecipe(this, viewHolder));
        }
    }

    /**
     * The viewer gets the clicked recipe plus a new ArrayList copied from items, so later ad
     * removals do not change the list it was given.
     */
    void openRecipe(RecipeItemViewHolder viewHolder, View view) {
        RecipeViewerActivity.start(view.getContext(), items.get(viewHolder.getAdapterPosition()), new ArrayList<>(items));
    }

    class BaseViewHolder extends RecyclerView.ViewHolder {

        BaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    class RecipeItemViewHolder extends BaseViewHolder {
        ImageView imageView;
        TextView titleView, statsView;

        RecipeItemViewHolder(View itemView) {
            super(itemView);
            imageView = CoreUtils.findChildView(itemView, R.id.imageView);
            titleView = CoreUtils.findChildView(itemView, R.id.textview);
            statsView = CoreUtils.findChildView(itemView, R.id.textview2);
        }
    }

    private class AdViewHolder extends BaseViewHolder {
        private NativeExpressAdView adView;

        AdViewHolder(View itemView) {
            super(itemView);
            // The cast needs the item view's context to be an Activity. The screen width in pixels
            // is divided by density to get dp. For example, 1080 px at density 3.0 gives a 360 dp
            // wide ad, 260 dp tall.
            Display display = ((Activity) itemView.getContext()).getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);

            float density = itemView.getContext().getResources().getDisplayMetrics().density;
            float widthPx = outMetrics.widthPixels;
            float dpWidth = widthPx / density;
            adView = new NativeExpressAdView(itemView.getContext());
            adView.setAdSize(new AdSize((int) dpWidth, 260));
            adView.setAdUnitId(AdManager.getRandomAdUnitId());
            adView.setVideoOptions(new VideoOptions.Builder().setStartMuted(true)
                .build());
            ((FrameLayout) itemView.findViewById(R.id.AdContainer)).removeAllViews();
            ((FrameLayout) itemView.findViewById(R.id.AdContainer)).addView(adView);
        }

        /**
         * The request is started before the listener is attached.
         */
        void loadAd() {
            adView.loadAd(AdManager.buildAdRequest());
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    // Drop the ad slot that failed to load
                    try {
                        // The holder's current adapter position picks the item to drop. Any
                        // exception from the removal or the refresh, such as an out-of-range index
                        // for a holder no longer bound, is ignored.
                        items.remove(AdViewHolder.this.getAdapterPosition());
                        MixedRecipeAdapter.this.notifyDataSetChanged();
                    } catch (Exception e) {
                    }
                }
            });
        }
    }
}
