package com.mivira.recipe;

import com.mivira.recipe.ui.activites.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTestCase {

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
}
