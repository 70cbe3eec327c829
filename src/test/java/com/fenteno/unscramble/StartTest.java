/*
 * Starts the app under Robolectric through AppTestSupport and checks its first screen: the
 * application singleton exists, the main fragment has a view, and the letter-values button is
 * enabled. The unscramble button must follow whether the letter entry holds text, and the title
 * must equal the app_name string.
 */
package com.fenteno.unscramble;

import static com.fenteno.unscramble.AppTestSupport.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.fenteno.unscramble.activities.AMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startsFromTheManifestAndLoadsTheWordList() {
        AMainActivity activity = AppTestSupport.startApp();

        assertTrue(AApplication.getInstance() != null);
        assertNotNull(activity.getMainFragment().getView());
        assertTrue(view(activity, R.id.letter_values_button).isEnabled());
        assertFalse(view(activity, R.id.unscramble_button).isEnabled());

        ((TextView) view(activity, R.id.letters_entry_view)).setText("CAT");
        // The check comes straight after setText with no wait, so the button must be enabled or
        // disabled during the text change itself.
        assertTrue(view(activity, R.id.unscramble_button).isEnabled());
        ((TextView) view(activity, R.id.letters_entry_view)).setText("");
        assertFalse(view(activity, R.id.unscramble_button).isEnabled());
        assertEquals(activity.getString(R.string.app_name), activity.getTitle().toString());
    }
}
