/*
 * Reaches the recipe viewer, the full-screen image, the category list, search results and videos
 * as a user does, from the launcher's cards and options menu, against the test server. The helpers
 * capture each started intent and start its activity from the intent's component name, then idle
 * the main looper until lists, images or dialogs settle. The checks read visible texts in layout
 * order, the extras of started intents and, for pinch zoom, the image matrix.
 */
package com.mivira.recipe.ui.activites;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;

import com.mivira.recipe.AppTestCase;
import com.mivira.recipe.R;
import com.mivira.recipe.models.RecipeData;
import com.mivira.recipe.widgets.ZoomableImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The viewer, full-screen image, categories, search results and videos, reached as a user
 * reaches them, against the server and ad stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest extends AppTestCase {

    private static String title(RecipeViewerActivity viewer) {
        // The first visible text under the title view is the recipe name shown.
        return texts(viewer.findViewById(R.id.title)).get(0);
    }

    private static View content(Activity activity) {
        // The first child of the content frame is the view the activity set as its content.
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** Opens the screen that the launcher's options menu item opens. */
    private static <T extends Activity> T menu(int itemId) throws Exception {
        MainActivity home = home();
        // Runs the launcher's menu handler for the item, then starts whatever activity it asked
        // for.
        shadowOf(home).clickMenuItem(itemId);
        return start(shadowOf(home).getNextStartedActivity());
    }

    private static SearchActivity search(String query) throws Exception {
        SearchActivity search = menu(R.id.search);
        EditText queryView = (EditText) search.findViewById(R.id.query);
        queryView.setText(query);
        // Fires the keyboard's search action as the search key would; the wait ends once hits are
        // laid out.
        queryView.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> ((RecyclerView) search.findViewById(R.id.recyclerview)).getChildCount() > 0);
        return search;
    }

    /** Taps a search hit and waits for its details task to close the dialog. */
    private static void tapHit(SearchActivity search, int position) throws Exception {
        ((RecyclerView) search.findViewById(R.id.recyclerview)).getChildAt(position).performClick();
        // Checked right after the tap, while the dialog still shows, before waiting for the
        // details task to close it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("Loading"));
        waitFor(() -> !dialog.isShowing());
    }

    private static MotionEvent touch(long time, int action, int pointers, float spread) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[pointers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[pointers];
        for (int i = 0; i < pointers; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            // Pointer 0 sits spread to the left of x 160 and every other pointer spread to the
            // right, so two fingers are twice the spread apart: a spread of 40 puts them at 120
            // and 200, 80 apart.
            coords[i].x = 160 + (i == 0 ? -spread : spread);
            coords[i].y = 200;
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        // Meta state, button state, device id, edge flags, source and flags are all zero, with a
        // precision of 1 on both axes.
        return MotionEvent.obtain(time, time, action, pointers, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    private static float scale(ImageView view) {
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        // Index 0 of the matrix values is the horizontal scale.
        return values[0];
    }

    @Test
    public void homeCardOpensTheViewerWhichMovesThroughItsSectionAndShowsItsImageFullScreen() throws Exception {
        MainActivity home = home();
        RecyclerView cards = (RecyclerView) sections(home).getChildAt(0).findViewById(R.id.recyclerview);
        // Child 1 is the section's second card, so the viewer opens on Poha within that section's
        // list.
        cards.getChildAt(1).performClick();
        RecipeViewerActivity viewer = start(shadowOf(home).getNextStartedActivity());
        List<String> texts = texts(viewer.getWindow().getDecorView());
        assertEquals(Arrays.asList("Poha", "\u26658   \u23F115 mins", "Serves 3", "\u2022 1 cup of poha base\n\u2022 salt to taste\n\u2022 1 tsp oil",
                "1. Prepare the poha base.\n2. Cook for a few minutes.\n3. Serve hot."), texts.subList(0, 5));
        viewer.findViewById(R.id.next).performClick();
        assertEquals("Upma", title(viewer));
        viewer.findViewById(R.id.previous).performClick();
        // Two steps back from Upma reach the first recipe, where previous is disabled.
        viewer.findViewById(R.id.previous).performClick();
        assertEquals("Masala Omelette", title(viewer));
        assertFalse(viewer.findViewById(R.id.previous).isEnabled());

        ImageView image = (ImageView) viewer.findViewById(R.id.imageView);
        waitFor(() -> image.getDrawable() != null);
        image.performClick();
        FullScreenImageView full = start(shadowOf(viewer).getNextStartedActivity());
        // The viewer now shows the first recipe, so the full-screen image gets that recipe's image
        // URL.
        assertEquals("http://api.example/images/r01.png", full.getIntent().getStringExtra("URL"));
        assertTrue(full.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        assertFalse(full.getSupportActionBar() != null && full.getSupportActionBar().isShowing());
        ZoomableImageView zoomable = (ZoomableImageView) content(full);
        waitFor(() -> zoomable.getDrawable() != null);
        float before = scale(zoomable);
        long time = SystemClock.uptimeMillis();
        zoomable.dispatchTouchEvent(touch(time, MotionEvent.ACTION_DOWN, 1, 40));
        // The second finger goes down with its pointer index 1 packed into the action bits.
        zoomable.dispatchTouchEvent(touch(time, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, 40));
        // Six moves, each 20 ms later, widen the spread from 60 to 160. The fingers end 320 apart
        // against 80 at the start, a fourfold pinch, which is checked only as more than one and a
        // half times the old scale.
        for (int spread = 60; spread <= 160; spread += 20)
            zoomable.dispatchTouchEvent(touch(time += 20, MotionEvent.ACTION_MOVE, 2, spread));
        assertTrue(scale(zoomable) > 1.5f * before);
    }

    @Test
    public void browserRowOpensTheViewerWithACopyOfItsListAndTheViewerPassesOverAdRows() throws Exception {
        MainActivity home = home();
        CommomRecipeBrowserActivity.launch(home, "t-quick", "quick meals", 0);
        CommomRecipeBrowserActivity browser = start(shadowOf(home).getNextStartedActivity());
        waitFor(() -> browser.recyclerView.getChildCount() > 0);
        browser.recyclerView.getChildAt(0).performClick();
        Intent intent = shadowOf(browser).getNextStartedActivity();
        // A different list object shows that the browser hands the viewer a copy, not its own
        // list.
        assertNotSame(browser.recipes, intent.getSerializableExtra("recipes"));
        RecipeViewerActivity viewer = start(intent);
        for (int i = 0; i < 7; i++)
            viewer.findViewById(R.id.next).performClick();
        // Seven steps from row 0 reach row 7. The passed list holds an ad at row 8, which next
        // skips to reach row 9 and previous skips on the way back.
        assertEquals("Lemon Rice", title(viewer));
        assertTrue(((RecipeData) ((ArrayList<?>) intent.getSerializableExtra("recipes")).get(8)).isAd());
        viewer.findViewById(R.id.next).performClick();
        assertEquals("Chef's Special Paneer", title(viewer));
        viewer.findViewById(R.id.previous).performClick();
        assertEquals("Lemon Rice", title(viewer));
    }

    @Test
    public void categoriesListTheFlattenedTagsAndATapBrowsesThatTag() throws Exception {
        CategoreyBrowserActivity categories = menu(R.id.categories);
        RecyclerView list = (RecyclerView) content(categories);
        // The parent with children gives way to them; the childless excluded tag is left out.
        assertEquals(Arrays.asList("Dal's And Curries", "Rice", "Sweets", "Quick Meals"), texts(list));
        waitFor(() -> ((ImageView) list.getChildAt(0).findViewById(R.id.imageview)).getDrawable() != null);
        list.getChildAt(0).performClick();
        Intent browse = shadowOf(categories).getNextStartedActivity();
        assertEquals("t-dal", browse.getStringExtra("tagId"));
        // As in the home's sections, the name passed on is lower-cased with a caret for the
        // apostrophe, and this category opens a plain browse with isSearch 0.
        assertEquals("dal^s and curries", browse.getStringExtra("tagName"));
        assertEquals(0, browse.getIntExtra("isSearch", -1));
        // The toolbar's home item finishes the screen.
        shadowOf(categories).clickMenuItem(android.R.id.home);
        assertTrue(categories.isFinishing());
    }

    @Test
    public void searchHitTapFetchesItsDetailsAndOpensTheViewer() throws Exception {
        SearchActivity search = search("kheer");
        // The search goes to its own search.php path with the query and language, not to the api
        // paths the browser uses.
        assertTrue(last(requests("/recipes5/commoncodes/search.php")).equals("/recipes5/commoncodes/search.php?q=kheer&lang=en"));
        assertEquals(Arrays.asList("kheer", "old kheer recipe"), texts(search.findViewById(R.id.recyclerview)));
        tapHit(search, 0);
        // The tapped hit's id is sent to the details path before the viewer opens.
        assertEquals("/recipes5/commoncodes/searchdetails.php?id=r16&lang=en", last(requests("/recipes5/commoncodes/searchdetails.php")));
        RecipeViewerActivity viewer = start(shadowOf(search).getNextStartedActivity());
        List<String> texts = texts(viewer.getWindow().getDecorView());
        // A duration of "null" shows as NA; ingredients and steps are split at <br>.
        assertEquals(Arrays.asList("Kheer", "\u266550   \u23F1NA", "Serves 2", "\u2022 1 cup of kheer base\n\u2022 salt to taste\n\u2022 1 tsp oil",
                "1. Prepare the kheer base.\n2. Cook for a few minutes.\n3. Serve hot."), texts.subList(0, 5));
        // A viewer opened from one hit has a single recipe, so both previous and next are
        // disabled.
        assertFalse(viewer.findViewById(R.id.previous).isEnabled());
        assertFalse(viewer.findViewById(R.id.next).isEnabled());
    }

    @Test
    public void detailsWithoutAFavouriteCountShowZeroAndMissingDetailsOpenNothing() throws Exception {
        SearchActivity ladoo = search("ladoo");
        tapHit(ladoo, 0);
        RecipeViewerActivity viewer = start(shadowOf(ladoo).getNextStartedActivity());
        // Details with no favourite count show 0 in the stats line.
        assertEquals("\u26650   \u23F115 mins", texts(viewer.findViewById(R.id.stats)).get(0));

        SearchActivity old = search("old kheer");
        tapHit(old, 0);
        assertEquals("/recipes5/commoncodes/searchdetails.php?id=r99&lang=en", last(requests("/recipes5/commoncodes/searchdetails.php")));
        // The details request for this hit is sent, but the details come back missing, so no
        // viewer is started.
        assertNull(shadowOf(old).getNextStartedActivity());
    }

    @Test
    public void videoTapOpensTheVideoAndAsksForAnInterstitialWhileNoneLoads() throws Exception {
        VideosActivity videos = menu(R.id.videos);
        RecyclerView list = (RecyclerView) content(videos);
        waitFor(() -> list.getChildCount() > 1 && ((ImageView) list.getChildAt(1).findViewById(R.id.imageView)).getDrawable() != null);
        assertEquals(Arrays.asList("Dal tadka in 20 minutes", "Book of Taste Kitchen", "Crisp masala dosa", "Book of Taste Kitchen"),
                texts(list).subList(0, 4));
        list.getChildAt(1).performClick();
        // The interstitial is never ready, so the tap asked for one.
        assertTrue(videos.interstitialAd.isLoading());
        VideoViewerActivity player = start(shadowOf(videos).getNextStartedActivity());
        // The player loads the embed URL with the tapped video's id appended.
        assertEquals(VideoViewerActivity.EMBED_URL + "vid-dosa", shadowOf((WebView) content(player)).getLastLoadedUrl());
        // Its no-fill ends that load, and the next tap asks again.
        waitFor(() -> !videos.interstitialAd.isLoading());
        list.getChildAt(0).performClick();
        // The earlier load has ended, so this tap starts a new one.
        assertTrue(videos.interstitialAd.isLoading());
    }
}
