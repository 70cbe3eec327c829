/*
 * Robolectric tests of two list adapters, run against a real activity. They check row counts and
 * row text, that an error shown on a spinner row is also its text, and that each position shows
 * its own string whether its row is inflated fresh or passed in as the view to reuse.
 */
package com.fenteno.unscramble;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenteno.unscramble.adapters.ASpinnerArrayAdapter;
import com.fenteno.unscramble.adapters.AWhatsNewTextArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own activity and parent.
     */
    private final Activity fActivity = Robolectric.buildActivity(Activity.class).setup().get();
    private final FrameLayout fParent = new FrameLayout(fActivity);

    @Test
    public void spinnerAdapterShowsATextArrayAndAnErrorOnARow() {
        // A framework string array keeps the expected items independent of the app's strings.
        CharSequence[] items = fActivity.getResources().getTextArray(android.R.array.emailAddressTypes);
        ASpinnerArrayAdapter adapter = ASpinnerArrayAdapter.createFromResource(fActivity,
                android.R.array.emailAddressTypes, R.layout.spinner_view);

        assertEquals(items.length, adapter.getCount());
        View row = adapter.getView(1, null, fParent);
        TextView text = row.findViewById(R.id.spinner_text_view);
        assertEquals(items[1].toString(), text.getText().toString());

        // After setError, the row's text view holds the message both as its error and as its text.
        adapter.setError(row, "Choose one");
        assertEquals("Choose one", text.getError().toString());
        assertEquals("Choose one", text.getText().toString());
    }

    @Test
    public void whatsNewAdapterShowsOneRowPerString() {
        AWhatsNewTextArrayAdapter adapter = new AWhatsNewTextArrayAdapter(fActivity, R.layout.text_row,
                new String[]{"Faster lists", "Word definitions"});

        View row = adapter.getView(1, null, fParent);
        assertEquals("Word definitions", ((TextView) row.findViewById(R.id.text)).getText().toString());
        // The row built for position 1 is passed in for position 0, and its text must still show
        // position 0's string.
        assertEquals("Faster lists", ((TextView) adapter.getView(0, row, fParent).findViewById(R.id.text)).getText().toString());
    }
}
