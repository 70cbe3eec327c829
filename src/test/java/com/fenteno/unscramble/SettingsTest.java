/*
 * Covers AUserConfig on its own and as the main activity uses it. Each setter fires a property
 * change, and save then load gives back every value. The activity stores each change and runs the
 * unscramble again with the new settings. Font size keys must map to fixed sizes, and only some
 * sort preference strings count as sorting by length or by value.
 */
package com.fenteno.unscramble;

import static com.fenteno.unscramble.AppTestSupport.shownRows;
import static com.fenteno.unscramble.AppTestSupport.unscramble;
import static com.fenteno.unscramble.AppTestSupport.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.util.TypedValue;
import android.widget.TextView;

import com.fenteno.unscramble.activities.AMainActivity;
import com.fenteno.unscramble.models.AUserConfig;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void settersNotifyAndSaveThenLoadGivesBackEverySetting() {
        AUserConfig config = new AUserConfig();
        List<String> changed = new ArrayList<>();
        // Each setter fires one event named by its key constant, in call order, so the expected
        // list follows the setters one for one.
        config.addPropertyChangeListener(event -> changed.add(event.getPropertyName()));
        config.setSelectedWordList(R.raw.scrabble_words);
        config.setMaxWordLength(9);
        config.setMinWordLength(3);
        config.setFontSize(AUserConfig.FONT_SIZE_LARGE_KEY);
        config.setSortPreference(AUserConfig.SORT_BY_LENGTH);
        config.setResultWordCount(7);
        config.setShowValues(false);
        config.setDisplayBlanksInRed(false);
        config.setScoreBlanksAsZero(true);
        config.setBackgroundColor(0xFF123456);
        assertEquals(List.of(AUserConfig.SELECTED_WORD_LIST, AUserConfig.MAX_WORD_LENGTH, AUserConfig.MIN_WORD_LENGTH,
                AUserConfig.SELECTED_FONT_SIZE, AUserConfig.SELECTED_SORT_BY, AUserConfig.RESULT_WORD_COUNT,
                AUserConfig.SHOW_VALUES, AUserConfig.DISPLAY_BLANKS_IN_RED, AUserConfig.SCORE_BLANKS_AS_ZERO,
                AUserConfig.BACKGROUND_COLOR), changed);

        config.save(RuntimeEnvironment.getApplication());
        // A fresh AUserConfig must get every value back from storage, not from the first object.
        AUserConfig loaded = new AUserConfig();
        loaded.load(RuntimeEnvironment.getApplication());
        assertEquals(R.raw.scrabble_words, loaded.getSelectedWordList());
        assertEquals(9, loaded.getMaxWordLength());
        assertEquals(3, loaded.getMinWordLength());
        assertEquals(AUserConfig.FONT_SIZE_LARGE_KEY, loaded.getFontSize());
        assertEquals(AUserConfig.SORT_BY_LENGTH, loaded.getSortPreference());
        assertEquals(7, loaded.getResultWordCount());
        assertFalse(loaded.isShowValues());
        assertFalse(loaded.isDisplayBlanksInRed());
        assertTrue(loaded.scoreBlanksAsZero());
        assertEquals(0xFF123456, loaded.getBackgroundColor());
    }

    @Test
    public void theActivitySavesEachChangeAndTheSettingsChangeTheResults() {
        AMainActivity activity = AppTestSupport.startApp();
        AUserConfig config = activity.getUserConfig();
        // Settings change before unscrambling: large font, sort by length, no values and no red
        // blanks.
        config.setFontSize(AUserConfig.FONT_SIZE_LARGE_KEY);
        config.setSortPreference(AUserConfig.SORT_BY_LENGTH);
        config.setShowValues(false);
        config.setDisplayBlanksInRed(false);
        unscramble(activity, "CAT?");

        List<String> rows = shownRows(activity);
        // Sorted by length, the first row is a header such as 4 Letter Words (12).
        assertTrue(rows.get(0), rows.get(0).matches("4 Letter Words \\(\\d+\\)"));
        // With values hidden, a row is the word and a trailing space.
        assertTrue(rows.contains("CATS "));
        TextView cats = AppTestSupport.wordView(activity, "CATS");
        // With blanks not shown in red, the text carries no spans.
        assertFalse(cats.getText() instanceof Spanned);
        // The large key stands for 20 sp, converted to pixels for the comparison.
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, activity.getResources().getDisplayMetrics()),
                cats.getTextSize(), 0.01f);

        config.setMinWordLength(3);
        config.setMaxWordLength(3);
        ((TextView) view(activity, R.id.letters_entry_view)).setText("");
        unscramble(activity, "CAT?");
        for (String row : shownRows(activity)) {
            // With minimum and maximum length both 3, only three-letter rows and their header may
            // remain.
            assertTrue(row, row.startsWith("3 Letter Words") || row.matches("[A-Z]{3} "));
        }

        // A fresh config loaded from storage proves that the activity saved each change.
        AUserConfig saved = new AUserConfig();
        saved.load(activity);
        assertEquals(AUserConfig.FONT_SIZE_LARGE_KEY, saved.getFontSize());
        assertEquals(3, saved.getMaxWordLength());

        config.setSelectedWordList(R.raw.scrabble_words);
        AppTestSupport.waitFor(activity::wordListIsLoaded);
        config.setShowValues(true);
        config.setSortPreference(AUserConfig.SORT_BY_VALUE);
        unscramble(activity, "CAT?");
        // With values shown and sorted by value, CAT shows its score of 5 on this list.
        assertTrue(shownRows(activity).contains("CAT 5"));
    }

    @Test
    public void fontSizeKeysAndSortChecks() {
        AUserConfig config = new AUserConfig();
        // FONT_SIZE_KEYS, in order, must map to 14, 16, 20 and 22.
        float[] sizes = {14f, 16f, 20f, 22f};
        for (int i = 0; i < sizes.length; i++) {
            config.setFontSize(AUserConfig.FONT_SIZE_KEYS[i]);
            assertEquals(sizes[i], config.getSelectedFontSizeAsFloat(), 0f);
        }
        config.setFontSize("large");
        // An unknown key such as large gives null, not a default size.
        assertNull(config.getSelectedFontSizeAsFloat());

        // By Length counts as sorting by length, while by alphabet counts as neither.
        config.setSortPreference("By Length");
        assertTrue(config.wordsAreSortedByLength());
        assertFalse(config.wordsAreSortedByValue());
        config.setSortPreference("by alphabet");
        assertFalse(config.wordsAreSortedByLength());
        assertFalse(config.wordsAreSortedByValue());
    }
}
