import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.mivira.recipe.AppTestCase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

import apiexample.ApiServer;

/**
 * Starts the app as a phone would, against the server stand-in: the Application from the manifest,
 * then the launcher activity. Once the home shows, it prints the texts on the screen and writes
 * target/screen.png. Not a test: run it with `mvn -q test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Port 0 takes any free loopback port. start also sets the JVM proxy, so it must run
        // before the app makes its first request.
        ApiServer server = ApiServer.start(0);
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = AppTestCase.start(launch);
        View screen = activity.getWindow().getDecorView();
        // More than four texts on the screen is taken as the sign that the home has shown.
        AppTestCase.waitFor(() -> AppTestCase.texts(screen).size() > 4);
        // Gives the card images time to arrive.
        long settled = System.currentTimeMillis() + 2000;
        AppTestCase.waitFor(() -> System.currentTimeMillis() > settled);
        System.out.println("On the screen:");
        for (String text : AppTestCase.texts(screen))
            System.out.println("  " + text);
        // The decor view must be laid out by now, because a zero width or height makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and target/ must already exist or
        // FileOutputStream throws.
        try (OutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote target/screen.png");
        server.stop();
    }
}
