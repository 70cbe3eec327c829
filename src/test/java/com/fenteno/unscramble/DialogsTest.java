/*
 * Exercises the main activity's filter, letter lock, letter values and background colour dialogs
 * under Robolectric. Most tests open a dialog by clicking its button on the main screen, idling
 * the main looper and taking the latest dialog, then edit its views and press one of its buttons.
 * After a positive press, a test waits until the Unscramble button is enabled again before it
 * checks the shown rows against a regular expression. One test drives AResultsFilter directly,
 * without the activity.
 */
package com.fenteno.unscramble;

import static com.fenteno.unscramble.AppTestSupport.shownRows;
import static com.fenteno.unscramble.AppTestSupport.unscramble;
import static com.fenteno.unscramble.AppTestSupport.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.fenteno.unscramble.activities.AMainActivity;
import com.fenteno.unscramble.models.AResultsFilter;
import com.fenteno.unscramble.models.AUserConfig;
import com.flask.colorpicker.ColorPickerView;
import com.icantrap.collections.dawg.Dawg;

import java.util.Arrays;

import org.javatuples.Quartet;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    @Test
    public void filterSaveAppliesClearAllEmptiesAndCancelKeepsTheFilter() {
        AMainActivity activity = AppTestSupport.startApp();
        // The ? lets an extra letter into words, as CAT? yields CATS elsewhere, so RETAINS? gives
        // many rows to filter.
        unscramble(activity, "RETAINS?");
        View filterButton = view(activity, R.id.filter_button);
        assertFalse(isActive(filterButton));

        AlertDialog dialog = open(activity, R.id.filter_button);
        ((EditText) dialog.findViewById(R.id.starts_with_edit_text)).setText("r");
        ((EditText) dialog.findViewById(R.id.ends_with_edit_text)).setText("s");
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        AppTestSupport.waitFor(() -> view(activity, R.id.unscramble_button).isEnabled());
        // Every word row must start with R and end with S.
        assertWordsMatch(activity, "R.*S");
        assertTrue(isActive(filterButton));

        dialog = open(activity, R.id.filter_button);
        EditText startsWith = dialog.findViewById(R.id.starts_with_edit_text);
        assertEquals("R", startsWith.getText().toString());
        // The neutral button empties the fields but leaves the dialog open, and applies nothing
        // yet.
        press(dialog, DialogInterface.BUTTON_NEUTRAL);
        assertEquals("", startsWith.getText().toString());
        assertTrue(dialog.isShowing());
        // Cancelling after a clear must leave the filter saved earlier in place, so startsWith is
        // still R and the button is still active.
        press(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertEquals("R", activity.getMainFragment().getResultsFilter().getStartsWith());
        assertTrue(isActive(filterButton));
    }

    @Test
    public void separatedLettersKeepTheLettersNextToTheOuterDots() {
        AMainActivity activity = AppTestSupport.startApp();
        unscramble(activity, "RETAINS?");
        AlertDialog dialog = open(activity, R.id.filter_button);
        ((EditText) dialog.findViewById(R.id.separated_letters_edit_text)).setText("xa..ey");
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        AppTestSupport.waitFor(() -> view(activity, R.id.unscramble_button).isEnabled());

        assertFalse(shownRows(activity).isEmpty());
        // Each word needs an A, then any two letters, then an E, anywhere in the word.
        assertWordsMatch(activity, ".*A..E.*");
        dialog = open(activity, R.id.filter_button);
        assertEquals("A..E", ((EditText) dialog.findViewById(R.id.separated_letters_edit_text)).getText().toString());
    }

    @Test
    public void letterLocksKeepEntryLettersInPlace() {
        AMainActivity activity = AppTestSupport.startApp();
        unscramble(activity, "RETAINS?");
        // backgroundOf compares the drawable resource each background was created from, so the
        // unlocked and locked states are told apart by resource id.
        assertEquals(R.drawable.unlock_button_states, backgroundOf(activity, R.id.lock_button));

        AlertDialog dialog = open(activity, R.id.lock_button);
        ((CheckBox) dialog.findViewById(R.id.letter_lock_1)).setChecked(true);
        ((CheckBox) dialog.findViewById(R.id.letter_lock_4)).setChecked(true);
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        AppTestSupport.waitFor(() -> view(activity, R.id.unscramble_button).isEnabled());
        assertFalse(shownRows(activity).isEmpty());
        assertWordsMatch(activity, "R..A.*");
        assertEquals(R.drawable.lock_button_states, backgroundOf(activity, R.id.lock_button));

        dialog = open(activity, R.id.lock_button);
        CheckBox first = dialog.findViewById(R.id.letter_lock_1);
        assertTrue(first.isChecked());
        press(dialog, DialogInterface.BUTTON_NEUTRAL);
        assertFalse(first.isChecked());
        assertTrue(dialog.isShowing());
        press(dialog, DialogInterface.BUTTON_NEGATIVE);
        // Box 1 is index 0, so after Cancel the first lock is still set.
        assertTrue(activity.getMainFragment().getResultsFilter().getLetterLockAt(0));
        assertEquals(R.drawable.lock_button_states, backgroundOf(activity, R.id.lock_button));
    }

    @Test
    public void dialogsClosedByATapOutsideOpenAgain() {
        AMainActivity activity = AppTestSupport.startApp();
        unscramble(activity, "RETAINS?");
        // The same close-and-reopen check runs for each of the three dialogs.
        for (int buttonId : new int[]{R.id.filter_button, R.id.lock_button, R.id.letter_values_button}) {
            AlertDialog dialog = open(activity, buttonId);
            long now = SystemClock.uptimeMillis();
            // An ACTION_OUTSIDE touch at negative coordinates stands for a tap outside the dialog
            // window, which must dismiss it.
            dialog.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_OUTSIDE, -50, -50, 0));
            AppTestSupport.waitFor(() -> true);
            assertFalse(dialog.isShowing());
            // Reopening must show a different dialog instance from the one that was dismissed.
            assertNotSame(dialog, open(activity, buttonId));
        }
    }

    @Test
    public void separatedLettersSetAgainReplaceTheEarlierPattern() {
        AResultsFilter filter = new AResultsFilter();
        Dawg.Result result = new Dawg.Result();
        result.word = "TRAINS";
        // TRAINS passes with the T/A pattern and fails once the pattern is set to T/I, so a second
        // call replaces the first pattern rather than adding to it.
        filter.setSeparatedLetters(new Quartet<>(1, "T", 1, "A"));
        assertTrue(filter.applyTo(result));
        filter.setSeparatedLetters(new Quartet<>(1, "T", 1, "I"));
        assertFalse(filter.applyTo(result));
    }

    @Test
    public void letterValuesChartFollowsTheSelectedWordList() {
        AMainActivity activity = AppTestSupport.startApp();
        AlertDialog dialog = open(activity, R.id.letter_values_button);
        // On the default list the chart rates J at 10; after the switch to R.raw.scrabble_words it
        // must read J 8.
        assertTrue(((TextView) dialog.findViewById(R.id.letter_values_text)).getText().toString().contains("J 10"));
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertFalse(dialog.isShowing());

        activity.getUserConfig().setSelectedWordList(R.raw.scrabble_words);
        // Selecting a list disables the letter values button at once, and the dialog is opened
        // again only after wordListIsLoaded.
        assertFalse(view(activity, R.id.letter_values_button).isEnabled());
        AppTestSupport.waitFor(activity::wordListIsLoaded);
        dialog = open(activity, R.id.letter_values_button);
        assertTrue(((TextView) dialog.findViewById(R.id.letter_values_text)).getText().toString().contains("J 8"));
    }

    @Test
    public void backgroundColorColoursTheScreenWithReadableTextAndIsKept() {
        AMainActivity activity = AppTestSupport.startApp();
        unscramble(activity, "CAT?");

        // A radius part of 1 picks red; the screen and the entry turn red, and text turns white so
        // it stays readable.
        pickColor(activity, 1.0f, DialogInterface.BUTTON_POSITIVE);
        assertEquals(Color.RED, ((ColorDrawable) view(activity, R.id.base_container).getBackground()).getColor());
        assertEquals(Color.RED, ((ColorDrawable) view(activity, R.id.letters_entry_view).getBackground()).getColor());
        assertEquals(Color.WHITE, ((TextView) view(activity, R.id.letters_entry_view)).getCurrentTextColor());
        assertEquals(Color.WHITE, AppTestSupport.wordView(activity, "CATS").getCurrentTextColor());

        // A colour picked and then cancelled is not applied, so the background stays red.
        pickColor(activity, 0f, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(Color.RED, ((ColorDrawable) view(activity, R.id.base_container).getBackground()).getColor());

        // A fresh config loaded from saved settings, and then a second app start, prove the colour
        // was stored.
        AUserConfig saved = new AUserConfig();
        saved.load(activity);
        assertEquals(Color.RED, saved.getBackgroundColor());
        AMainActivity restarted = AppTestSupport.startApp();
        assertEquals(Color.RED, ((ColorDrawable) view(restarted, R.id.base_container).getBackground()).getColor());

        // Picking the white centre with OK turns word text back to black.
        pickColor(activity, 0f, DialogInterface.BUTTON_POSITIVE);
        assertEquals(Color.BLACK, AppTestSupport.wordView(activity, "CATS").getCurrentTextColor());
    }

    /**
     * Opens the colour dialog, touches the wheel on its horizontal axis at the given part of its
     * radius to the right (0 the white centre, 1 the red edge) and presses the button.
     */
    private static void pickColor(AMainActivity activity, float radiusPart, int button) {
        view(activity, R.id.color_chooser_button).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The colour dialog is a framework AlertDialog, not the AppCompat one the other dialogs
        // use, hence the separate cast here and in press.
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        ColorPickerView wheel = AppTestSupport.find(dialog.getWindow().getDecorView(), ColorPickerView.class);
        // x runs from the centre, half the width, out to 0.95 of the radius for a part of 1, just
        // inside the edge; for a width of 400, x = 200 * 1.95 = 390.
        float x = wheel.getWidth() / 2f * (1 + radiusPart * 0.95f);
        long now = SystemClock.uptimeMillis();
        // A single ACTION_UP at the wheel's vertical middle is the whole gesture.
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, wheel.getHeight() / 2f, 0));
        press(dialog, button);
    }

    /**
     * Presses a dialog button; its click reaches the listener through the main looper.
     */
    private static void press(Dialog dialog, int which) {
        // AppCompat and framework AlertDialog share no getButton method, so each type is cast to
        // its own.
        Button button = dialog instanceof AlertDialog ? ((AlertDialog) dialog).getButton(which)
                : ((android.app.AlertDialog) dialog).getButton(which);
        button.performClick();
        AppTestSupport.waitFor(() -> true);
    }

    private static AlertDialog open(AMainActivity activity, int buttonId) {
        view(activity, buttonId).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails at once if the click showed no dialog, before the cast to the AppCompat type.
        assertTrue(dialog.isShowing());
        return (AlertDialog) dialog;
    }

    private static boolean isActive(View button) {
        // A button counts as active when state_active is among its drawable states.
        return Arrays.stream(button.getDrawableState()).anyMatch(state -> state == android.R.attr.state_active);
    }

    private static int backgroundOf(AMainActivity activity, int id) {
        return shadowOf(view(activity, id).getBackground()).getCreatedFromResId();
    }

    private static void assertWordsMatch(AMainActivity activity, String regex) {
        for (String row : shownRows(activity)) {
            // Header rows contain Point Words and are let through; for a word row, the first
            // space-separated token is the word.
            assertTrue(row, row.contains("Point Words") || row.split(" ")[0].matches(regex));
        }
    }
}
