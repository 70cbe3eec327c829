/*
 * Drives the main activity under Robolectric to check word definition lookups. Every test but the
 * parcel test unscrambles letters and taps a result row, then inspects the definitions dialog, the
 * latest toast and the progress bar. A local dictionary server is started from the
 * /usr/share/wordnet directory before each test and closed after it. Its base URL is handed over
 * through the OxfordDictionaryBaseURL system property, so the property is set before any lookup.
 * The parcel test builds a word definition from JSON with Gson and checks that its definitions and
 * markers keep their order through a Parcel and a Bundle.
 */
package com.fenteno.unscramble;

import static com.fenteno.unscramble.AppTestSupport.unscramble;
import static com.fenteno.unscramble.AppTestSupport.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Parcel;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.fenteno.unscramble.activities.AMainActivity;
import com.fenteno.unscramble.models.oxford.AWordDefinition;
import com.fenteno.unscramble.models.oxford.IDefinitionOrMarker;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import oxford.OxfordDictionaryServer;

@RunWith(RobolectricTestRunner.class)
public class DefinitionsTest {
    private OxfordDictionaryServer fServer;

    @Before
    public void startOxfordStandIn() throws Exception {
        fServer = OxfordDictionaryServer.start(new File("/usr/share/wordnet"));
        // The server's base URL goes into a system property for the app to read; it is cleared
        // after each test so one test's URL cannot carry into the next.
        System.setProperty("OxfordDictionaryBaseURL", fServer.baseUrl());
    }

    @After
    public void stopOxfordStandIn() {
        // @After runs even when the test fails, so the server is closed and the property cleared
        // in every case.
        fServer.close();
        System.clearProperty("OxfordDictionaryBaseURL");
    }

    @Test
    public void tappingAResultShowsItsDefinitions() {
        AMainActivity activity = tap("CAT", "ACT");

        DialogFragment dialog = AppTestSupport.definitionsDialog(activity);
        // The dialog gets the tapped word as its wordToDefine argument, in the upper case that
        // result rows use.
        assertEquals("ACT", dialog.getArguments().getString("wordToDefine"));
        List<String> definitions = AppTestSupport.shownDefinitions(dialog);
        // The whole list is the failure message, so a missing sense shows what came back instead.
        assertTrue(definitions.toString(), definitions.contains("a legal document codifying the result of deliberations of a committee or society or legislative body"));
        // Once the lookup has finished, the spinner must be INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, view(activity, R.id.progress_bar).getVisibility());
    }

    @Test
    public void aWordTheServerDoesNotKnowShowsTheFailureToast() {
        // ZANIEST is a result the server cannot define, so this lookup must end in the failure
        // toast, no dialog and a hidden spinner.
        AMainActivity activity = tap("ZANIEST", "ZANIEST");

        assertEquals(activity.getString(R.string.msg_definition_access_failed), ShadowToast.getTextOfLatestToast());
        assertNull(AppTestSupport.definitionsDialog(activity));
        assertEquals(View.INVISIBLE, view(activity, R.id.progress_bar).getVisibility());
    }

    @Test
    public void aLookupEndingWhileTheAppIsPausedStopsTheSpinnerAndShowsNoDialog() {
        ActivityController<AMainActivity> controller = Robolectric.buildActivity(AMainActivity.class).setup();
        AMainActivity activity = controller.get();
        AppTestSupport.waitFor(activity::wordListIsLoaded);
        unscramble(activity, "CAT");
        // Pausing before the click makes the lookup end while the activity is paused; the spinner
        // must still stop, and no dialog may appear.
        controller.pause();
        ((View) AppTestSupport.wordView(activity, "ACT").getParent()).performClick();

        AppTestSupport.waitFor(() -> view(activity, R.id.progress_bar).getVisibility() != View.VISIBLE);
        assertNull(AppTestSupport.definitionsDialog(activity));
    }

    @Test
    public void aTurkishDeviceStillTypesAndDefinesWordsWithAnI() {
        // The default locale is saved and put back in finally, so the Turkish setting cannot leak
        // into later tests in the same JVM.
        Locale locale = Locale.getDefault();
        Locale.setDefault(new Locale("tr", "TR"));
        try {
            // In Turkish, a locale-sensitive toUpperCase turns lower-case i into a dotted capital,
            // so lift would become LİFT; the entry must still show plain LIFT, and the lookup must
            // still find its senses.
            AMainActivity activity = tap("lift", "LIFT");

            assertEquals("LIFT", ((TextView) view(activity, R.id.letters_entry_view)).getText().toString());
            assertTrue(AppTestSupport.shownDefinitions(AppTestSupport.definitionsDialog(activity)).contains("the act of raising something"));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void definitionsSurviveTheTripThroughABundle() {
        // One sense has a short definition and a cross-reference marker, the second only a
        // definition, so the flattened order must be definition, marker, definition.
        String json = "{\"id\":\"act\",\"word\":\"act\",\"results\":[{\"lexicalEntries\":[{\"entries\":[{\"senses\":["
                + "{\"shortDefinitions\":[\"a thing done\"],\"crossReferenceMarkers\":[\"see deed\"]},"
                + "{\"shortDefinitions\":[\"a law\"]}]}]}]}]}";
        AWordDefinition definition = new Gson().fromJson(json, AWordDefinition.class);

        Parcel parcel = Parcel.obtain();
        // First round trip: the whole definition is written as a Parcelable, the position is
        // rewound to zero, and it is read back with the model's class loader.
        parcel.writeParcelable(definition, 0);
        parcel.setDataPosition(0);
        AWordDefinition unparcelled = parcel.readParcelable(AWordDefinition.class.getClassLoader());

        Bundle bundle = new Bundle();
        // The raw ArrayList cast only works if definitionsOrMarkers returns an ArrayList, the type
        // that putParcelableArrayList takes.
        bundle.putParcelableArrayList("definitions", (ArrayList) unparcelled.definitionsOrMarkers());
        parcel = Parcel.obtain();
        parcel.writeBundle(bundle);
        parcel.setDataPosition(0);
        // Second round trip: the list alone, inside a Bundle, must come back with each item's
        // concrete type so that asListString still works.
        Bundle read = parcel.readBundle(AWordDefinition.class.getClassLoader());

        List<String> shown = new ArrayList<>();
        for (IDefinitionOrMarker item : read.<IDefinitionOrMarker>getParcelableArrayList("definitions")) {
            shown.add(item.asListString());
        }
        // asListString gives each item's shown text; the expected order follows the JSON senses.
        assertEquals(List.of("a thing done", "see deed", "a law"), shown);
    }

    /**
     * Unscrambles the letters and taps the result row of the word, then waits for the lookup.
     */
    private static AMainActivity tap(String letters, String word) {
        AMainActivity activity = AppTestSupport.startApp();
        unscramble(activity, letters);
        AppTestSupport.tapWord(activity, word);
        return activity;
    }
}
