/*
 * Drives the letter unscrambler end to end under Robolectric: each test starts the app through
 * AppTestSupport, types or sets letters in the entry, runs the search and reads the result list
 * back as strings. Rows come as a group header such as "6 Point Words (2)" followed by that many
 * "WORD value" rows. The helpers below parse that shape, check that a word can be built from the
 * given letters, and check that blank-filled letters are drawn red. The user config and the
 * results filter are changed between runs to test the word cap, blank scoring and clearing.
 */
package com.fenteno.unscramble;

import static com.fenteno.unscramble.AppTestSupport.shownRows;
import static com.fenteno.unscramble.AppTestSupport.unscramble;
import static com.fenteno.unscramble.AppTestSupport.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.fenteno.unscramble.activities.AMainActivity;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UnscrambleTest {
    /**
     * Group 1 is the point value of a group and group 2 is how many word rows follow its header,
     * so "7 Point Words (3)" gives 7 and 3.
     */
    private static final Pattern HEADER = Pattern.compile("(\\d+) Point Words \\((\\d+)\\)");

    @Test
    public void lettersWithABlankGiveValuedGroupsHighestFirst() {
        AMainActivity activity = AppTestSupport.startApp();
        unscramble(activity, "CAT?");

        List<String> rows = shownRows(activity);
        assertTrue(rows.contains("CAT 6"));
        assertTrue(rows.contains("CATS 7"));
        int previous = Integer.MAX_VALUE, words = 0;
        // The step jumps over a header and its word rows to the next header: a header at index 0
        // that says (3) moves i to 4. If a row at i were not a header, replaceAll would leave it
        // unchanged and parseInt would throw.
        for (int i = 0; i < rows.size(); i += Integer.parseInt(HEADER.matcher(rows.get(i)).replaceAll("$2")) + 1) {
            Matcher header = HEADER.matcher(rows.get(i));
            assertTrue(rows.get(i), header.matches());
            int value = Integer.parseInt(header.group(1));
            // Values must fall strictly from group to group, so no two groups share a value and
            // the highest comes first.
            assertTrue(value < previous);
            previous = value;
            for (int w = 1; w <= Integer.parseInt(header.group(2)); w++) {
                String[] row = rows.get(i + w).split(" ");
                assertEquals(String.valueOf(value), row[1]);
                // Each word must be buildable from CAT plus one blank, with the blank standing for
                // any single letter.
                assertTrue(row[0], madeFrom(row[0], "CAT?"));
                words++;
            }
        }
        assertEquals(50, words);
        // In CATS the S can only come from the blank, so exactly one red span is expected,
        // starting at index 3.
        assertRedAt(AppTestSupport.wordView(activity, "CATS"), 3);
    }

    @Test
    public void keyboardDoneUnscramblesAndAnEmptyEntryRunsNothing() {
        AMainActivity activity = AppTestSupport.startApp();
        EditText entry = view(activity, R.id.letters_entry_view);
        entry.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // With an empty entry, IME_ACTION_DONE must start no search, so the result list stays
        // empty.
        AppTestSupport.waitFor(() -> true);
        assertTrue(shownRows(activity).isEmpty());

        entry.setText("CAT");
        entry.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The test treats the button being enabled again as the point at which the search has
        // finished and the rows can be read.
        AppTestSupport.waitFor(() -> view(activity, R.id.unscramble_button).isEnabled());
        // CAT with no blank gives a top group of 6 points holding two words, one of them CAT
        // itself (see "CAT 6" above).
        assertEquals("6 Point Words (2)", shownRows(activity).get(0));
    }

    @Test
    public void dashPatternKeepsOnlyWordsOfThatShape() {
        AMainActivity activity = AppTestSupport.startApp();
        unscramble(activity, "C-T");

        List<String> rows = shownRows(activity);
        assertTrue(rows.contains("CUT 7"));
        for (String row : rows) {
            // A dash stands for exactly one letter in that place, so every word row must be three
            // letters long, starting with C and ending with T.
            assertTrue(row, HEADER.matcher(row).matches() || row.matches("C[A-Z]T \\d+"));
        }
        // In CUT the U fills the dash, so the red span is expected at index 1.
        assertRedAt(AppTestSupport.wordView(activity, "CUT"), 1);
    }

    @Test
    public void entryFiltersUpperCaseAllowedCharactersAndNeverMixDashesWithWildcards() {
        AMainActivity activity = AppTestSupport.startApp();
        EditText entry = view(activity, R.id.letters_entry_view);
        for (String typed : new String[]{"c", "1", "-", "?", "t"}) {
            entry.getText().append(typed);
        }
        // Lower case is upper-cased, the digit is dropped, and '?' is refused once a dash is
        // present, leaving "C-T".
        assertEquals("C-T", entry.getText().toString());

        entry.setText("");
        for (String typed : new String[]{"a", "*", "-", "."}) {
            entry.getText().append(typed);
        }
        // '*' and '.' are accepted as wildcards, and the dash is refused because a wildcard is
        // already present.
        assertEquals("A*.", entry.getText().toString());

        entry.setText("ABCDEFGHIJKLMNOPQRSTUVWXY");
        // Twenty-five letters are set and only the first twenty are kept.
        assertEquals("ABCDEFGHIJKLMNOPQRST", entry.getText().toString());
    }

    @Test
    public void clearingTheEntryClearsResultsAndFilter() {
        AMainActivity activity = AppTestSupport.startApp();
        EditText entry = view(activity, R.id.letters_entry_view);
        unscramble(activity, "CAT?");
        activity.getMainFragment().getResultsFilter().setStartsWith("C");

        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // A down and an up two pixels in from the right edge, halfway down the entry, are
            // expected to clear it, together with the results and the active filter.
            entry.dispatchTouchEvent(MotionEvent.obtain(now, now, action, entry.getWidth() - 2, entry.getHeight() / 2f, 0));
        }
        assertEquals("", entry.getText().toString());
        assertTrue(shownRows(activity).isEmpty());
        assertFalse(activity.getMainFragment().getResultsFilter().isActive());

        unscramble(activity, "CAT?");
        activity.getMainFragment().getResultsFilter().setStartsWith("C");
        // Deleting the text by editing must have the same effect as the tap: no rows and no active
        // filter.
        entry.getText().delete(0, entry.length());
        assertTrue(shownRows(activity).isEmpty());
        assertFalse(activity.getMainFragment().getResultsFilter().isActive());
    }

    @Test
    public void blanksScoredZeroAndTheWordCountCapKeepTheTopWords() {
        AMainActivity activity = AppTestSupport.startApp();
        unscramble(activity, "CAT?");
        List<String> all = shownRows(activity);

        activity.getUserConfig().setResultWordCount(5);
        unscramble(activity, "CAT?");
        List<String> capped = shownRows(activity);
        // With the cap at 5, the words must be the first five of the uncapped run, in the same
        // order. The words helper strips the header rows from both lists in place.
        assertEquals(words(all).subList(0, 5), words(capped));

        activity.getUserConfig().setScoreBlanksAsZero(true);
        activity.getUserConfig().setResultWordCount(50);
        unscramble(activity, "CAT?");
        // CATS scored 7 before; with its blank-filled S counted as zero it drops to 6, the same as
        // CAT.
        assertTrue(shownRows(activity).contains("CATS 6"));
        assertTrue(shownRows(activity).contains("CAT 6"));
    }

    /**
     * Removes the header rows from the list passed in and returns that same list, so the caller's
     * list is changed.
     */
    private static List<String> words(List<String> rows) {
        rows.removeIf(row -> HEADER.matcher(row).matches());
        return rows;
    }

    /**
     * Each letter of the word uses up a matching letter when one is left, or else a '?'. For
     * "CATS" from "CAT?", C, A and T use up the letters and S takes the '?', giving true. "CATTS"
     * fails, because the second T takes the '?' and nothing is left for S.
     */
    private static boolean madeFrom(String word, String letters) {
        StringBuilder left = new StringBuilder(letters);
        for (char c : word.toCharArray()) {
            int at = left.indexOf(String.valueOf(c));
            if (at < 0) {
                at = left.indexOf("?");
            }
            if (at < 0) {
                return false;
            }
            left.deleteCharAt(at);
        }
        return true;
    }

    /**
     * Passes only when the text holds exactly one foreground-colour span, that span is red, and it
     * starts at the given index.
     */
    private static void assertRedAt(TextView wordView, int position) {
        ForegroundColorSpan[] spans = ((Spanned) wordView.getText()).getSpans(0, wordView.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals(Color.RED, spans[0].getForegroundColor());
        assertEquals(position, ((Spanned) wordView.getText()).getSpanStart(spans[0]));
    }
}
