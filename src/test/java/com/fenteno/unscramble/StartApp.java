/*
 * Runs as a JUnit test but asserts nothing; it reports what happened on standard output and in PNG
 * screenshots. The dictionary server is opened with try-with-resources, so it closes even if a
 * step throws. Its URL property is set before the app starts. The steps run in a fixed order:
 * start, close the drawer, optional unscramble, print, screenshot, then an optional tap.
 */
package com.fenteno.unscramble;

import static com.fenteno.unscramble.AppTestSupport.view;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;

import com.fenteno.unscramble.activities.AMainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import oxford.OxfordDictionaryServer;

/**
 * The app's start here, where Robolectric is its host (README: mvn test -Dtest=StartApp ...):
 * runs the Oxford stand-in, starts the app from its manifest, waits for the word list, and
 * prints what the screen holds and writes target/screen.png. -Dletters=... types letters and
 * taps Unscramble; -Dtap=WORD then taps that result and shows its definitions.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        try (OxfordDictionaryServer server = OxfordDictionaryServer.start(new File("/usr/share/wordnet"))) {
            System.setProperty("OxfordDictionaryBaseURL", server.baseUrl());
            AMainActivity activity = AppTestSupport.startApp();
            // A first launch opens the drawer; the user closes it.
            DrawerLayout drawer = view(activity, R.id.drawer_layout);
            drawer.closeDrawers();
            // A second of looper time, then computeScroll, finishes the drawer's close so that the
            // screenshot shows the main screen.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            drawer.computeScroll();
            shadowOf(Looper.getMainLooper()).idle();
            // An empty letters property, the default, skips unscrambling.
            String letters = System.getProperty("letters", "");
            if (!letters.isEmpty()) {
                AppTestSupport.unscramble(activity, letters);
            }

            System.out.println("Title: " + activity.getTitle());
            System.out.println("Entry: " + ((TextView) view(activity, R.id.letters_entry_view)).getText());
            // Each button is printed by its resource entry name along with its enabled state.
            for (int id : new int[]{R.id.unscramble_button, R.id.filter_button, R.id.lock_button,
                    R.id.letter_values_button, R.id.color_chooser_button}) {
                View button = view(activity, id);
                System.out.println("Button " + activity.getResources().getResourceEntryName(id) + ": "
                        + (button.isEnabled() ? "enabled" : "disabled"));
            }
            System.out.println("Results:");
            for (String row : AppTestSupport.shownRows(activity)) {
                System.out.println("  " + row);
            }
            // Taken before any tap, so it shows the results and not the definitions.
            screenshot(activity.getWindow().getDecorView(), "target/screen.png");

            String word = System.getProperty("tap", "");
            if (!word.isEmpty()) {
                showDefinitions(activity, word);
            }
        }
    }

    private static void showDefinitions(AMainActivity activity, String word) throws Exception {
        // A word with no shown row is reported, and no tap is made.
        if (AppTestSupport.wordView(activity, word) == null) {
            System.out.println("No result " + word);
            return;
        }
        AppTestSupport.tapWord(activity, word);
        DialogFragment dialog = AppTestSupport.definitionsDialog(activity);
        // A null dialog means the lookup failed; the latest toast is printed as the reason.
        if (dialog == null) {
            System.out.println("No definitions for " + word + ": " + ShadowToast.getTextOfLatestToast());
            return;
        }
        System.out.println("Definitions of " + dialog.getArguments().getString("wordToDefine") + ":");
        for (String definition : AppTestSupport.shownDefinitions(dialog)) {
            System.out.println("  " + definition);
        }
        // The dialog has its own window, so its decor view is drawn rather than the activity's.
        screenshot(dialog.getDialog().getWindow().getDecorView(), "target/definitions.png");
    }

    private static void screenshot(View view, String path) throws Exception {
        // The bitmap takes the view's laid-out size; createBitmap throws if either side is zero,
        // and native graphics mode on the class is what makes draw render real pixels.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + path);
    }
}
