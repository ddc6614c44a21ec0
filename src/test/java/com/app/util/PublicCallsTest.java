/*
 * Checks a set of static helpers under Robolectric by feeding each one fixed input and asserting
 * its exact output, including the end cases of empty, null, missing and failing input. The tests
 * share no state except the logging one. It must call CoreUtils.init before any Logger call so
 * that the configured tag and debug flag are in effect.
 */
package com.app.util;

import android.app.Activity;

import com.mivira.recipe.models.SearchSuggestionResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The public calls. Its own graphics mode gives it a sandbox of its own, so Logger is first loaded
 * here, after the test has turned debug output on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PublicCallsTest {

    /**
     * Both suggestion groups sit under data, so the checks reach into the keyword options, the
     * keyword length and the recipe option's payload to show that every nested level is mapped,
     * not only the top.
     */
    @Test
    public void searchSuggestionRepliesParseWithKeywordAndRecipeOptions() {
        String reply = "{\"status\":true,\"errormsg\":\"\",\"data\":{"
                + "\"keyword\":{\"text\":\"pa\",\"offset\":0,\"length\":2,\"options\":[{\"score\":3,\"text\":\"paneer\"}]},"
                + "\"recipe\":{\"text\":\"pa\",\"options\":[{\"score\":2,\"text\":\"palak paneer\","
                + "\"payload\":{\"itemid\":\"r11\",\"title\":\"palak paneer\",\"thumb\":\"r11.png\"}}]}}}";
        SearchSuggestionResponse response = SearchSuggestionResponse.objectFromData(reply);
        assertTrue(response.isStatus());
        assertEquals("paneer", response.getData().getKeyword().getOptions().get(0).getText());
        assertEquals(2, response.getData().getKeyword().getLength());
        SearchSuggestionResponse.DataBean.RecipeBean.OptionsBean option = response.getData().getRecipe().getOptions().get(0);
        assertEquals(2, option.getScore());
        assertEquals("r11", option.getPayload().getItemid());
        assertEquals("r11.png", option.getPayload().getThumb());
        // The array form parses each element on its own, so the trailing empty object comes back
        // as its own response with status false and null data.
        List<SearchSuggestionResponse> replies = SearchSuggestionResponse.arraySearchSuggestionResponseFromData("[" + reply + ",{}]");
        assertEquals("palak paneer", replies.get(0).getData().getRecipe().getOptions().get(0).getPayload().getTitle());
        assertFalse(replies.get(1).isStatus());
        assertNull(replies.get(1).getData());
    }

    /**
     * Only the first letter of each word is raised and the rest is kept, so hELLO becomes HELLO.
     * Runs of spaces and a tab survive, the letter after an apostrophe is not treated as a word
     * start, and empty or null input comes back as it was.
     */
    @Test
    public void capitalizeWordsTitleCasesTheFirstLetterOfEachWord() {
        assertEquals("HELLO World", CoreUtils.capitalizeWords("hELLO world"));
        assertEquals("Today's  Breakfast\tNow", CoreUtils.capitalizeWords("today's  breakfast\tnow"));
        assertEquals("", CoreUtils.capitalizeWords(""));
        assertNull(CoreUtils.capitalizeWords(null));
    }

    @Test
    public void readStreamJoinsTheLinesAndPassesOnAReadError() throws Exception {
        // Line breaks are dropped, not kept: a, newline, b, newline reads back as ab.
        assertEquals("ab", CoreUtils.readStream(new ByteArrayInputStream("a\nb\n".getBytes())));
        // The second stream throws on its first read, so the reader gets part of a JSON reply and
        // then the error, as when a connection drops mid-reply.
        InputStream dropped = new SequenceInputStream(new ByteArrayInputStream("{\"data\":\n[".getBytes()), new InputStream() {
            @Override
            public int read() throws IOException {
                throw new IOException("connection reset");
            }
        });
        try {
            CoreUtils.readStream(dropped);
            // Reached only if readStream returns after the error; the catch then checks that the
            // inner stream's message arrives unchanged.
            fail();
        } catch (IOException expected) {
            assertEquals("connection reset", expected.getMessage());
        }
    }

    @Test
    public void prefsStoreKeepsStringsAndReadsAMissingKeyAsEmpty() {
        PrefsStore.putString("key", "value");
        assertEquals("value", PrefsStore.getString("key"));
        assertTrue(PrefsStore.contains("key"));
        // A missing key reads as an empty string, not null, so only contains tells it apart.
        assertEquals("", PrefsStore.getString("missing"));
        assertFalse(PrefsStore.contains("missing"));
    }

    @Test
    public void loggerLinesCarryTheCallersFileAndLine() {
        // The user name set here becomes the tag that the logs are read back under.
        CoreUtils.init(new CoreUtils.Config.Builder(RuntimeEnvironment.getApplication()).setDebug(true).setUserName("Robin").build());
        // A null second argument still yields its own entry, logged as the text null and tagged
        // with the same caller line.
        Logger.debug("hello", null);
        // The Throwable is made on the line after the debug call, so minus one gives the debug
        // line and plus two the error line; moving these three statements apart breaks the
        // expected numbers.
        int line = new Throwable().getStackTrace()[0].getLineNumber() - 1;
        Logger.error("oops");
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Robin");
        assertEquals("(PublicCallsTest.java:" + line + ")  hello", logs.get(0).msg);
        assertEquals("(PublicCallsTest.java:" + line + ")  null", logs.get(1).msg);
        assertEquals("(PublicCallsTest.java:" + (line + 2) + ")  oops", logs.get(2).msg);
    }

    /**
     * setup runs create, start and resume, so the first activity is current. Merely creating the
     * second takes over, pausing and resuming the first takes it back, and starting the second
     * hands it over again.
     */
    @Test
    public void currentContextFollowsTheActivityLastCreatedStartedOrResumed() {
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        assertSame(first.get(), AppContextHolder.getCurrentContext());
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).create();
        assertSame(second.get(), AppContextHolder.getCurrentContext());
        first.pause().resume();
        assertSame(first.get(), AppContextHolder.getCurrentContext());
        second.start();
        assertSame(second.get(), AppContextHolder.getCurrentContext());
    }
}
