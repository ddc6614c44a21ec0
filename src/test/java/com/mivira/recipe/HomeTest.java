/*
 * Drives the launcher against the test server through the AppTestCase helpers. It checks the first
 * texts the home screen shows and how a recipe card looks when its row is bound again as an ad.
 */
package com.mivira.recipe;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivira.recipe.adapters.RecipeListAdapter;
import com.mivira.recipe.models.RecipeData;
import com.mivira.recipe.ui.activites.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTestCase {

    /**
     * home() returns only once Quick Meals is shown, so the first texts are the top section's
     * header, its More button and its first two cards, with Quick Meals in a later section.
     */
    @Test
    public void launcherShowsHomeSectionsWithTheirCards() throws Exception {
        MainActivity home = home();
        List<String> texts = texts(home.getWindow().getDecorView());
        assertEquals(Arrays.asList("Today's Breakfast", "More", "Masala Omelette", "\u26655   \u23F110 mins", "Poha"),
                texts.subList(0, 5));
        assertTrue(texts.indexOf("Quick Meals") > 5);
        // The current-time section and the two top tags of layout type 0.
        assertEquals(3, sections(home).getAdapter().getItemCount());
    }

    @Test
    public void cardBoundAgainAsAnAdShowsNothingOfTheRecipeBefore() throws Exception {
        MainActivity home = home();
        ArrayList<RecipeData> rows = new ArrayList<>();
        rows.add(new RecipeData());
        rows.get(0).setTitle("poha");
        rows.get(0).setCdnImageUrl("http://api.example/images/r02.png");
        RecyclerView list = new RecyclerView(home);
        list.setLayoutManager(new LinearLayoutManager(home));
        list.setAdapter(new RecipeListAdapter(rows));
        home.setContentView(list);
        // Waiting for the drawable as well as the child means the later null check sees an image
        // that was really cleared, not one that never loaded.
        waitFor(() -> list.getChildCount() == 1 && ((ImageView) list.getChildAt(0).findViewById(R.id.imageView)).getDrawable() != null);
        View card = list.getChildAt(0);
        // The title, lower case in the data, is shown with its first letter raised.
        assertEquals("Poha", ((TextView) card.findViewById(R.id.textview)).getText().toString());
        rows.set(0, new RecipeData().setAd(true));
        list.getAdapter().notifyDataSetChanged();
        waitFor(() -> !list.isLayoutRequested());
        // The same view proves the holder was bound again, not replaced by a fresh one, so a stale
        // title or image would still be visible here.
        assertSame(card, list.getChildAt(0));
        assertEquals("", ((TextView) card.findViewById(R.id.textview)).getText().toString());
        assertNull(((ImageView) card.findViewById(R.id.imageView)).getDrawable());
    }
}
