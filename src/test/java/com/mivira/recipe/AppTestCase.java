package com.mivira.recipe;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivira.recipe.ui.activites.MainActivity;

import org.junit.BeforeClass;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import apiexample.ApiServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app against the server stand-in, started once on a free loopback port.
 */
public abstract class AppTestCase {

    protected static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system choose a free port. The null check keeps it to one server across
        // test classes.
        if (server == null)
            server = ApiServer.start(0);
    }

    /** Starts the activity that the intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) throws Exception {
        // The class is looked up from the intent's component by name, so the intent must name a
        // component. setup runs create, start and resume.
        return (T) Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    /** The launcher, once it shows the home sections. */
    public static MainActivity home() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home loads its sections in the background, and "Quick Meals" being shown marks that
        // they have arrived.
        waitFor(() -> texts(home.getWindow().getDecorView()).contains("Quick Meals"));
        return home;
    }

    /** The home's section rows. */
    public static RecyclerView sections(MainActivity home) {
        // The section list is taken to be the first child of the container.
        return (RecyclerView) ((ViewGroup) home.findViewById(R.id.container)).getChildAt(0);
    }

    /** Lets the main looper and the app's background work run until the condition holds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Ten seconds at most. Past that the assertion fails with "timed out" instead of hanging.
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling before the check runs work that is already posted, so a condition that
            // already holds returns at once.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean())
                return;
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            // The real sleep gives background threads time to finish. idleFor then advances the
            // looper clock so delayed main-thread posts run.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    /** Taps the shown view below the root whose text is the given one. */
    public static void clickText(View root, String text) {
        // Hidden subtrees are skipped. Every shown match is tapped, not just the first.
        if (root.getVisibility() != View.VISIBLE)
            return;
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text))
            root.performClick();
        else if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
                clickText(((ViewGroup) root).getChildAt(i), text);
    }

    /** The requests the server stand-in got whose path starts with the prefix. */
    public static List<String> requests(String prefix) {
        List<String> requests = new ArrayList<>();
        for (String request : server.requests)
            if (request.startsWith(prefix))
                requests.add(request);
        return requests;
    }

    public static String last(List<String> list) {
        // Fails with an IndexOutOfBoundsException on an empty list.
        return list.get(list.size() - 1);
    }

    /** The texts of the shown text views below the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A hidden view hides its whole subtree. Empty texts are left out.
        if (view.getVisibility() != View.VISIBLE)
            return texts;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            texts.add(((TextView) view).getText().toString());
        // Depth first, with a parent's text before its children's.
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return texts;
    }
}
