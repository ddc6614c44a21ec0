/*
 * Drives the recipe browser as the home's More buttons and hand-built intents open it, against the
 * test server. It checks the browser's paging, the ad rows mixed into pages, search mode, logging
 * in again and retrying after failures. more captures the started intent without running it, and
 * browse builds the activity from that intent and returns once the adapter exists; the tests then
 * read the activity's fields directly. The server and its request log are shared across tests, so
 * the checks look at the last request or at counts taken just before an action.
 */
package com.mivira.recipe.ui.activites;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mivira.recipe.AppTestCase;
import com.mivira.recipe.R;
import com.mivira.recipe.models.AuthResponse;
import com.mivira.recipe.models.RecipeData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import apiexample.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The browsers as the home's More buttons open them, against the server and ad stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowserTest extends AppTestCase {

    /** Taps the More button of a home section row and returns the intent it started. */
    private static Intent more(MainActivity home, int row) throws Exception {
        RecyclerView sections = sections(home);
        // A row that is off screen has no view holder, so the list is scrolled and the looper run
        // until the row's holder exists before its button is tapped.
        sections.scrollToPosition(row);
        waitFor(() -> sections.findViewHolderForAdapterPosition(row) != null);
        sections.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.button).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    /**
     * Waits for the adapter, which these tests take as the sign that the first page has arrived. A
     * screen whose first load fails never gets one, which is why the failure tests build the
     * activity themselves.
     */
    private static CommomRecipeBrowserActivity browse(Intent intent) throws Exception {
        CommomRecipeBrowserActivity browser = Robolectric.buildActivity(CommomRecipeBrowserActivity.class, intent).setup().get();
        waitFor(() -> browser.recipeAdapter != null);
        return browser;
    }

    private static CommomRecipeBrowserActivity search(String tagName) throws Exception {
        // In search mode the tag name becomes the query sent to the server.
        return browse(new Intent().putExtra("tagId", "t").putExtra("tagName", tagName).putExtra("isSearch", 1));
    }

    private static List<String> titles(ArrayList<RecipeData> rows) {
        List<String> titles = new ArrayList<>();
        // Ad rows carry no title, so they are listed as ad, which lets the tests check where they
        // sit.
        for (RecipeData row : rows)
            titles.add(row.isAd() ? "ad" : row.getTitle());
        return titles;
    }


    @Test
    public void moreButtonsOpenTheBrowserWithTheirSectionsTag() throws Exception {
        MainActivity home = home();
        Intent current = more(home, 0);
        assertEquals(CommomRecipeBrowserActivity.class.getName(), current.getComponent().getClassName());
        assertEquals("t-breakfast", current.getStringExtra("tagId"));
        // Tag names arrive lower-cased, with a caret where the shown name has an apostrophe. Row 0
        // opens a plain tag browse, and row 2, a top tag, opens in search mode.
        assertEquals("today^s breakfast", current.getStringExtra("tagName"));
        assertEquals(0, current.getIntExtra("isSearch", -1));
        Intent topTag = more(home, 2);
        assertEquals("t-paneer", topTag.getStringExtra("tagId"));
        assertEquals("paneer", topTag.getStringExtra("tagName"));
        assertEquals(1, topTag.getIntExtra("isSearch", -1));
    }

    @Test
    public void tagBrowserLoadsPagesWithAdRowsAsTheListEndComes() throws Exception {
        CommomRecipeBrowserActivity browser = browse(more(home(), 1));
        assertTrue(last(requests("/api/recipes")).contains("tagId=t-quick&limit=16&offset=0&"));
        assertEquals("Quick Meals", ((android.support.v7.widget.Toolbar) browser.findViewById(R.id.toolbar)).getTitle());
        // Sixteen recipes from the first page plus one ad row placed after the first eight.
        assertEquals(17, browser.recipes.size());
        assertEquals(8, titles(browser.recipes).indexOf("ad"));
        // Once the ad row is shown, the ad stand-in's no-fill drops it.
        browser.recyclerView.scrollToPosition(8);
        waitFor(() -> browser.recipes.size() == 16);
        // Scrolling to the end shows the spinner and asks for the next page at the list's size.
        browser.recyclerView.scrollBy(0, 100000);
        assertTrue(browser.refreshLayout.isRefreshing());
        waitFor(() -> !browser.refreshLayout.isRefreshing());
        // The next offset is 16, the list's size after the ad row was dropped.
        assertTrue(last(requests("/api/recipes")).contains("limit=16&offset=16&"));
        // A later page starts with an ad row and has another halfway.
        List<String> titles = titles(browser.recipes);
        // Six recipes arrived: rows 16 to 23 are an ad, three recipes, an ad and three recipes.
        assertEquals(24, titles.size());
        assertEquals("ad", titles.get(16));
        assertEquals("besan ladoo", titles.get(17));
        assertEquals("ad", titles.get(20));
        assertEquals("bhindi fry", titles.get(23));
    }

    @Test
    public void nextPageOffsetCountsOnlyTheRecipesInTheList() throws Exception {
        CommomRecipeBrowserActivity browser = browse(more(home(), 1));
        // Scrolled past at once, the ad row's holder is gone when its no-fill comes, so the row stays.
        browser.recyclerView.scrollBy(0, 100000);
        waitFor(() -> !browser.refreshLayout.isRefreshing());
        // The list here holds 17 rows because the ad was kept, yet the offset is still 16, so ad
        // rows are not counted.
        assertTrue(last(requests("/api/recipes")).contains("limit=16&offset=16&"));
        assertEquals("ad", titles(browser.recipes).get(8));
    }

    @Test
    public void loadingBlocksASecondRequestWhileOneIsInFlight() throws Exception {
        CommomRecipeBrowserActivity browser = browse(more(home(), 1));
        int sent = requests("/api/").size();
        // With the flag set by hand, reaching the list end must neither send a request nor show
        // the spinner.
        browser.loading = true;
        browser.recyclerView.scrollBy(0, 100000);
        // A condition that is true at once still idles the main looper one time, letting any
        // posted load go out before the count is taken.
        waitFor(() -> true);
        assertEquals(sent, requests("/api/").size());
        assertFalse(browser.refreshLayout.isRefreshing());
    }

    @Test
    public void searchBrowserSendsOneSearchByTheTagsName() throws Exception {
        CommomRecipeBrowserActivity browser = browse(more(home(), 2));
        // One search request carries the tag name as its query plus the user id and language, and
        // reaching the end asks for nothing more.
        assertEquals("/api/search?query=paneer&userId=user-1&lang=en", last(server.requests));
        assertEquals(3, browser.recipes.size());
        assertEquals("chef^s special paneer", browser.recipes.get(0).getTitle());
        int sent = requests("/api/").size();
        browser.recyclerView.scrollBy(0, 100000);
        waitFor(() -> true);
        assertEquals(sent, requests("/api/").size());
    }

    @Test
    public void searchResultGetsAnAdOnlyWhereItsSizeDividesEvenly() throws Exception {
        // 8 hits: the ad would go before hit 8, which does not exist.
        assertFalse(titles(search("breakfast").recipes).contains("ad"));
        // 16 hits: the ad goes before hit 8.
        List<String> sixteen = titles(search("vegetarian").recipes);
        assertEquals(17, sixteen.size());
        assertEquals(8, sixteen.indexOf("ad"));
        // 22 hits: 22 / (22 / 8) puts it before hit 11.
        assertEquals(11, titles(search("quick").recipes).indexOf("ad"));
    }

    @Test
    public void unauthorizedReplyLogsInAgainAndSendsTheSameRequest() throws Exception {
        Intent intent = more(home(), 1);
        String oldToken = AuthResponse.getAuthResponse().getToken();
        server.forgetTokens();
        server.requests.clear();
        CommomRecipeBrowserActivity browser = browse(intent);
        // With the log cleared, the first request is refused, the second logs in and the third
        // repeats the first exactly; the new token differs from the old one.
        assertEquals("/api/login", server.requests.get(1));
        assertEquals(server.requests.get(0), server.requests.get(2));
        assertEquals(3, server.requests.size());
        assertNotEquals(oldToken, AuthResponse.getAuthResponse().getToken());
        assertEquals(17, browser.recipes.size());
    }

    @Test
    public void failedLoginShowsTheAuthErrorAndRetrySendsTheRequestAgain() throws Exception {
        Intent intent = more(home(), 1);
        server.forgetTokens();
        server.refuseLogins(true);
        // Built without browse, since a screen stuck on the sign-in error never gets an adapter.
        CommomRecipeBrowserActivity browser = Robolectric.buildActivity(CommomRecipeBrowserActivity.class, intent).setup().get();
        View screen = browser.getWindow().getDecorView();
        waitFor(() -> texts(screen).contains("Could not sign in."));
        server.refuseLogins(false);
        server.requests.clear();
        clickText(screen, "Retry");
        waitFor(() -> browser.recipeAdapter != null);
        // Retry sends the same first-page request at offset 0 once logins work again.
        assertTrue(server.requests.get(0).startsWith("/api/recipes?tagId=t-quick&limit=16&offset=0&"));
        assertEquals(17, browser.recipes.size());
        assertFalse(texts(screen).contains("Retry"));
    }

    @Test
    public void errorReplyOrNoConnectionShowsRetryWhichLoadsTheFailedPage() throws Exception {
        CommomRecipeBrowserActivity browser = browse(more(home(), 1));
        View screen = browser.getWindow().getDecorView();
        // A reply with an error status and no body fails the page, and the search, alike.
        server.failCalls(500);
        try {
            browser.recyclerView.scrollBy(0, 100000);
            waitFor(() -> texts(screen).contains("No connection to the server."));
            // The failed page clears the loading flag, so a later retry is not blocked.
            assertFalse(browser.loading);
            CommomRecipeBrowserActivity search = Robolectric.buildActivity(CommomRecipeBrowserActivity.class,
                    new Intent().putExtra("tagName", "paneer").putExtra("isSearch", 1)).setup().get();
            waitFor(() -> texts(search.getWindow().getDecorView()).contains("No connection to the server."));
        } finally {
            // Failures are switched off in finally, so later tests using the shared server get
            // normal replies even if an assertion fails.
            server.failCalls(0);
        }
        int port = server.getPort();
        server.stop();
        try {
            clickText(screen, "Retry");
            waitFor(() -> texts(screen).contains("No connection to the server."));
        } finally {
            // Restarting on the same port keeps the app's requests reaching the server, and doing
            // it in finally keeps the shared server up for later tests.
            server = ApiServer.start(port);
        }
        clickText(screen, "Retry");
        waitFor(() -> browser.recipes.size() > 17);
        // The retried page is the one that failed, at offset 16, not the first page again.
        assertTrue(last(server.requests).startsWith("/api/recipes?tagId=t-quick&limit=16&offset=16&"));
        assertEquals("ad", titles(browser.recipes).get(17));
        assertEquals("besan ladoo", titles(browser.recipes).get(18));
        // The ad row at 8 was never shown, so it stays: 17 rows plus the second page's eight rows
        // make 25, with that page's ad at row 17.
        assertEquals(25, browser.recipes.size());
    }
}
