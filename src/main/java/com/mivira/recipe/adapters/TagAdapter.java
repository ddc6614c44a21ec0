/*
 * Shows a list of tags, each with a capitalized name and an image loaded by Picasso. Tapping a tag
 * opens CommomRecipeBrowserActivity for that tag.
 */
package com.mivira.recipe.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.util.CoreUtils;
import com.mivira.recipe.R;
import com.mivira.recipe.models.HomeLayoutResponse.Tag;
import com.mivira.recipe.ui.activites.CommomRecipeBrowserActivity;
import com.mivira.recipe.widgets.PEWImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class TagAdapter extends RecyclerView.Adapter {
    private final ArrayList<Tag> tags;

    public TagAdapter(ArrayList<Tag> tags) {
        this.tags = tags;
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    @Override
    public TagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TagViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.navigationdraweritem, parent, false));
    }

    /**
     * Caret characters in tag names are shown as apostrophes before words are capitalized.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TagViewHolder) holder).titleView.setText(
            CoreUtils.capitalizeWords(tags.get(position)
                .getTagName()
                .replace("^", "'")));
        Picasso.with(((TagViewHolder) holder).itemView
            .getContext())
            .load(tags.get(position)
                .getTagImageURL())
            .into(((TagViewHolder) holder).imageView);
    }

    class TagViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView titleView;
        private PEWImageView imageView;

        TagViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            titleView = CoreUtils.findChildView(itemView, R.id.textview);
            imageView = CoreUtils.findChildView(itemView, R.id.imageview);
        }

        @Override
        public void onClick(View v) {
            // The last argument is always 0 here. HomeSectionAdapter instead passes a tag's
            // isSearch value in this slot.
            CommomRecipeBrowserActivity.launch(v.getContext(), tags.get(getAdapterPosition()).getTagId(), tags.get(getAdapterPosition()).getTagName(), 0);
        }
    }
}
