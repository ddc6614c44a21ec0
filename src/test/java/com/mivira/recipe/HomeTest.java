package com.mivira.recipe;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.mivira.recipe.ui.activites.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTestCase {

    @Test
    public void launcherShowsHomeSectionsWithTheirCards() throws Exception {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> texts(activity.getWindow().getDecorView()).contains("Quick Meals"));
        List<String> texts = texts(activity.getWindow().getDecorView());
        assertEquals(Arrays.asList("Today's Breakfast", "More", "Masala Omelette", "\u26655   \u23F110 mins", "Poha"),
                texts.subList(0, 5));
        assertTrue(texts.indexOf("Quick Meals") > 5);
        // The current-time section and the two top tags of layout type 0.
        RecyclerView sections = (RecyclerView) ((ViewGroup) activity.findViewById(R.id.container)).getChildAt(0);
        assertEquals(3, sections.getAdapter().getItemCount());
    }
}
