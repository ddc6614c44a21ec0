/*
 * Shows one recipe from its Intent extras: the recipe, the list it came from, and its index in
 * that list. The previous and next buttons call move, which asks neighbour for the nearest non-ad
 * row in that direction and redraws through show. show also enables each button only when
 * neighbour finds a row that way, and move updates position and recipe together.
 */
package com.mivira.recipe.ui.activites;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.util.CoreUtils;
import com.mivira.recipe.R;
import com.mivira.recipe.models.RecipeData;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Shows one recipe, and moves to the previous or next recipe of the list it was opened from,
 * passing over ad rows.
 */
public class RecipeViewerActivity extends BaseActivity {

    private RecipeData recipe;
    private ArrayList<RecipeData> recipes;
    private int position;

    /**
     * The index is found here, before the extras are written, by calling indexOf on the list
     * passed in; a recipe not in that list gives -1.
     */
    public static void start(Context context, RecipeData recipe, ArrayList<RecipeData> recipes) {
        context.startActivity(new Intent(context, RecipeViewerActivity.class)
                .putExtra("recipe", recipe)
                .putExtra("recipes", recipes)
                .putExtra("position", recipes.indexOf(recipe)));
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recipe_viewer);
        recipes = (ArrayList<RecipeData>) getIntent().getSerializableExtra("recipes");
        position = getIntent().getIntExtra("position", -1);
        recipe = (RecipeData) getIntent().getSerializableExtra("recipe");
        findViewById(R.id.previous).setOnClickListener(view -> move(-1));
        findViewById(R.id.next).setOnClickListener(view -> move(1));
        // The lambda reads the recipe field at click time, so after a move it opens the image of
        // the recipe now shown.
        findViewById(R.id.imageView).setOnClickListener(view -> startActivity(
                new Intent(this, FullScreenImageView.class).putExtra("URL", recipe.getCdnImageUrl())));
        show();
    }

    private int neighbour(int step) {
        // Opened with a list that does not hold the recipe (from search): no neighbours.
        if (position < 0)
            return -1;
        // Steps past ad rows. With rows [r0, ad, r2] and position 2, neighbour(-1) tries 1, finds
        // an ad, tries 0 and returns 0; neighbour(1) tries 3, which is past the end, so it returns
        // -1.
        int index = position + step;
        while (index >= 0 && index < recipes.size() && recipes.get(index).isAd())
            index += step;
        return index >= 0 && index < recipes.size() ? index : -1;
    }

    private void move(int step) {
        int index = neighbour(step);
        if (index >= 0) {
            position = index;
            recipe = recipes.get(index);
            show();
        }
    }

    private void show() {
        // Caret characters in the title become apostrophes before each word is capitalised.
        String title = CoreUtils.capitalizeWords(recipe.getTitle().replace("^", "'"));
        setTitle(title);
        Picasso.with(this).load(recipe.getCdnImageUrl()).placeholder(R.drawable.placeholder)
                .into((ImageView) findViewById(R.id.imageView));
        ((TextView) findViewById(R.id.title)).setText(title);
        ((TextView) findViewById(R.id.stats)).setText("\u2665" + recipe.getRecipeFavouriteCount() + "   \u23F1" + recipe.getCookingTime());
        ((TextView) findViewById(R.id.servings)).setText(getString(R.string.serves, recipe.getNumberOfServing()));
        ((TextView) findViewById(R.id.ingredients)).setText("\u2022 " + TextUtils.join("\n\u2022 ", recipe.getIngredients()));
        StringBuilder steps = new StringBuilder();
        // Steps are numbered from 1, one per line, and trim drops the trailing newline: the steps
        // Boil and Serve become 1. Boil, a newline, then 2. Serve.
        for (int i = 0; i < recipe.getPreparationSteps().size(); i++)
            steps.append(i + 1).append(". ").append(recipe.getPreparationSteps().get(i)).append('\n');
        ((TextView) findViewById(R.id.steps)).setText(steps.toString().trim());
        findViewById(R.id.previous).setEnabled(neighbour(-1) >= 0);
        findViewById(R.id.next).setEnabled(neighbour(1) >= 0);
    }
}
