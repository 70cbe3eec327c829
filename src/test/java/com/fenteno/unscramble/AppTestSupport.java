package com.fenteno.unscramble;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.fenteno.unscramble.activities.AMainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app as Android does and drives its main screen as a user would.
 */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    /**
     * Starts the launcher activity and waits until its word list is loaded.
     */
    public static AMainActivity startApp() {
        ActivityController<AMainActivity> controller = Robolectric.buildActivity(AMainActivity.class).setup();
        AMainActivity activity = controller.get();
        waitFor(activity::wordListIsLoaded);
        return activity;
    }

    /**
     * Runs the main looper until the condition holds after it, for at most 20 seconds.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public static <T extends View> T view(AMainActivity activity, int id) {
        return activity.findViewById(id);
    }

    /**
     * Types the letters into the entry and taps Unscramble, then waits for the results.
     */
    public static void unscramble(AMainActivity activity, String letters) {
        TextView entry = view(activity, R.id.letters_entry_view);
        entry.setText(letters);
        view(activity, R.id.unscramble_button).performClick();
        waitFor(() -> view(activity, R.id.unscramble_button).isEnabled());
    }

    /**
     * Taps the result row of the word and waits until its lookup answers with the definitions
     * dialog or a toast.
     */
    public static void tapWord(AMainActivity activity, String word) {
        ((View) wordView(activity, word).getParent()).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null
                || activity.getSupportFragmentManager().findFragmentByTag("wordDefinitionsFragment") != null);
    }

    /**
     * The definitions dialog once it shows, or null when none came.
     */
    public static DialogFragment definitionsDialog(AMainActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("wordDefinitionsFragment");
        if (dialog != null) {
            waitFor(() -> dialog.getDialog() != null && dialog.getDialog().isShowing());
        }
        return dialog;
    }

    /**
     * The rows of the definitions dialog's list.
     */
    public static List<String> shownDefinitions(DialogFragment dialog) {
        ListView list = find(dialog.getDialog().getWindow().getDecorView(), ListView.class);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            rows.add(((TextView) row.findViewById(R.id.definition)).getText().toString());
        }
        return rows;
    }

    /**
     * The first view of the given type in the tree under the view, or null.
     */
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The word view of the shown result row holding the word, or null.
     */
    public static TextView wordView(AMainActivity activity, String word) {
        ExpandableListView list = view(activity, R.id.results_list);
        for (int group = 0; group < list.getExpandableListAdapter().getGroupCount(); group++) {
            for (int child = 0; child < list.getExpandableListAdapter().getChildrenCount(group); child++) {
                TextView wordView = list.getExpandableListAdapter().getChildView(group, child, false, null, list)
                        .findViewById(R.id.row_word_view);
                if (word.equals(wordView.getText().toString())) {
                    return wordView;
                }
            }
        }
        return null;
    }

    /**
     * The results list as it shows: each group header followed by its rows' words.
     */
    public static List<String> shownRows(AMainActivity activity) {
        ExpandableListView list = view(activity, R.id.results_list);
        List<String> rows = new ArrayList<>();
        for (int group = 0; group < list.getExpandableListAdapter().getGroupCount(); group++) {
            rows.add(((TextView) list.getExpandableListAdapter().getGroupView(group, true, null, list)).getText().toString());
            for (int child = 0; child < list.getExpandableListAdapter().getChildrenCount(group); child++) {
                View row = list.getExpandableListAdapter().getChildView(group, child, false, null, list);
                rows.add(((TextView) row.findViewById(R.id.row_word_view)).getText() + " "
                        + ((TextView) row.findViewById(R.id.row_word_value_view)).getText());
            }
        }
        return rows;
    }
}
