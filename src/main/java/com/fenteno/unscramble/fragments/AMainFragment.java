/*
 * Runs the main screen of a word-unscrambling app. It takes letters and wildcards from an entry
 * field, searches them against the activity's Dawg dictionary, filters and scores the matches, and
 * shows them as expandable groups keyed by word length or by point value. onCreateView finds the
 * views and calls doLocalConfiguration, which builds the AResultsFilter from the user config and
 * wires the entry field, buttons and dialogs. The unscramble button, the editor action and the
 * Save buttons of the filter and lock dialogs all lead to startUnscrambling, which normalizes the
 * entry and hands it to the Rx pipeline in processEnteredCharacters. The lock and color dialogs
 * post EventBus messages that this fragment receives while it is started, and fResults is handed
 * to the adapter at creation, so every change to it is followed by notifyDataSetChanged.
 */
package com.fenteno.unscramble.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.icantrap.collections.dawg.Dawg;
import com.fenteno.unscramble.R;
import com.fenteno.unscramble.activities.AMainActivity;
import com.fenteno.unscramble.adapters.AResultsArrayAdapter;
import com.fenteno.unscramble.messages.ABackgroundColorChangedMessage;
import com.fenteno.unscramble.messages.ALetterLockUpdatedMessage;
import com.fenteno.unscramble.models.AResultsFilter;
import com.fenteno.unscramble.models.AUserConfig;
import com.fenteno.unscramble.models.AValuer;
import com.fenteno.unscramble.models.AWordAndValue;
import com.fenteno.unscramble.models.AWordGroup;
import com.fenteno.unscramble.utils.MiscUtils;
import com.fenteno.unscramble.utils.billing.IabResult;
import com.fenteno.unscramble.utils.billing.Purchase;
import com.fenteno.unscramble.views.ACustomImageButton;
import com.fenteno.unscramble.views.ClearableEditText;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.javatuples.Quartet;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class AMainFragment extends ABaseFragment {
    /**
     * Tag for the error logged when building the result groups fails.
     */
    private static final String LOG_TAG = "AMainFragment";

    /**
     * Group header formats: the first %d is the group key and the second is the number of words,
     * so a group of 12 five-letter words is titled "5 Letter Words (12)".
     */
    private static final String BY_LENGTH_TITLE_TEMPLATE = "%d Letter Words (%d)";
    private static final String BY_VALUE_TITLE_TEMPLATE = "%d Point Words (%d)";

    /**
     * The entry field keeps letters plus the wildcards *, ., ? and -. The dash is last inside the
     * brackets, so it is a literal character and not a range.
     */
    private static final String REPLACEMENT_PATTERN_MAIN = "[^A-Za-z*.?-]";
    /**
     * The separated-letters field keeps letters and dots; the dots mark the gap between two
     * letters.
     */
    private static final String REPLACEMENT_PATTERN_SEPARATED_LETTERS = "[^A-Za-z.]";
    /**
     * Plain filter fields keep letters only.
     */
    private static final String REPLACEMENT_PATTERN_SIMPLE_FILTER = "[^A-Za-z]";

    /**
     * String argument ID for the title of the page
     */
    private static final String ARG_TITLE_ID = "titleId";

    /**
     * Flag indicating whether or not the letter values chart dialog is currently open
     */
    private boolean fLettersValueDialogOpen;

    /**
     * Flag indicating whether or not the filter dialog is currently open
     */
    private boolean fFilterDialogOpen;

    /**
     * Flag indicating whether or not the lock dialog is currently open
     */
    private boolean fLockDialogOpen;

    /**
     * Flag indicating whether or not the color chooser dialog is currently open
     */
    private boolean fColorChooserDialogOpen;

    /**
     * Main activity for the app
     */
    private AMainActivity fAMainActivity;

    /**
     * Filter determining which words should appear in the results.
     */
    private AResultsFilter fResultsFilter;

    /**
     * Base container view for the fragment
     */
    private LinearLayout fBaseContainer;

    /**
     * Root view for the fragment
     */
    private View fRootView;

    /**
     * Advertisement container
     */
    private LinearLayout fAdContainer;

    /**
     * AdMob advertisement view
     */
    private AdView fAdView;

    /**
     * Entry view for the letters to be unscrambled
     */
    private ClearableEditText fLettersEntryView;

    /**
     * Button that begins the unscrambling process for the entered characters
     */
    private Button fUnscrambleButton;

    /**
     * Button which launches the filter dialog
     */
    private ACustomImageButton fFilterButton;

    /**
     * Button which launches the letter lock dialog
     */
    private ACustomImageButton fLockButton;

    /**
     * Button which launches the letter value chart dialog
     */
    private ImageButton fLetterValuesButton;

    /**
     * Button which launches the color chooser dialog for background color picking
     */
    private ImageButton fColorChooserButton;

    /**
     * Progress view shown when the unscrambling is in progress
     */
    private ProgressBar fProgressBar;

    /**
     * List view for words
     */
    private ExpandableListView fResultsList;

    /**
     * Custom array adapter backed by the list of word groups.
     */
    private AResultsArrayAdapter fResultsAdapter;

    /**
     * List of word groups which hold the results shown in the list view
     */
    private List<AWordGroup> fResults;

    /**
     * Builds the fragment with a direct activity reference and stores only the title string ID.
     * The ID is the third element (index 2) of titleInfo, which must be an Integer for the cast to
     * succeed.
     */
    public static AMainFragment newInstance(AMainActivity mainActivity, Quartet titleInfo) {
        AMainFragment fragment = new AMainFragment();
        fragment.setMainActivity(mainActivity);

        Bundle args = new Bundle();
        args.putInt(ARG_TITLE_ID, (Integer) titleInfo.getValue2());
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only while started, so the two @Subscribe handlers below run only between
        // onStart and onStop; onStop undoes the registration.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Created before the adapter, which receives this same list object; later clear and addAll
        // calls act on it.
        fResults = new ArrayList<>();

        fRootView = inflater.inflate(R.layout.fragment_main, container, false);

        fBaseContainer = fRootView.findViewById(R.id.base_container);

        fAdContainer = fRootView.findViewById(R.id.adContainer);

        fLettersEntryView = fRootView.findViewById(R.id.letters_entry_view);

        fUnscrambleButton = fRootView.findViewById(R.id.unscramble_button);

        fFilterButton = fRootView.findViewById(R.id.filter_button);
        fLockButton = fRootView.findViewById(R.id.lock_button);

        fLetterValuesButton = fRootView.findViewById(R.id.letter_values_button);
        fColorChooserButton = fRootView.findViewById(R.id.color_chooser_button);

        fProgressBar = fRootView.findViewById(R.id.progress_bar);

        fResultsList = fRootView.findViewById(R.id.results_list);

        // The adapter receives the hosting activity cast to AMainActivity, so the fragment must be
        // hosted by that activity.
        fResultsAdapter = new AResultsArrayAdapter((AMainActivity) getActivity(), fResults);

        fResultsList.setAdapter(fResultsAdapter);
        fResultsList.setSelector(R.drawable.list_selector);

        // Must run after every view is found, since it wires listeners on them. It also creates
        // fResultsFilter, which the two icon updates then read; they return early if it is still
        // null because no activity was set.
        doLocalConfiguration();

        updateFilterIcon();
        updateLetterLockIcon();

        return fRootView;
    }

    public AResultsFilter getResultsFilter() {
        return fResultsFilter;
    }

    public AMainActivity getMainActivity() {
        return fAMainActivity;
    }

    public void setMainActivity(AMainActivity mainActivity) {
        fAMainActivity = mainActivity;
    }

    public void addAdView() {
        // Adds at most one banner. It returns when the activity or container is missing, or when
        // the container already has a child, so repeated calls never stack ads. fAdContainer is
        // set only in onCreateView.
        if (fAMainActivity == null || fAdContainer == null || fAdContainer.getChildCount() > 0) {
            return;
        }

        fAdView = new AdView(fAMainActivity);
        fAdView.setAdSize(getAdSize());
        fAdView.setAdUnitId(getString(R.string.BannerOnMainFragmentUnitId));
        fAdContainer.addView(fAdView);
        loadBanner();
    }

    private void loadBanner() {
        // Builds a fresh request on every call; it runs when the banner is first added and again
        // after each finished search, reusing the same fAdView.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(getString(R.string.TestDeviceId))
                .build();
        fAdView.loadAd(adRequest);
    }

    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        int adWidthPixels = outMetrics.widthPixels;
        // Converts the pixel width to dp, as the adaptive size expects. Example: 1080 px at
        // density 2.625 gives 411.4, truncated to 411 dp.
        int adWidth = (int) (adWidthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                getContext(), adWidth);
    }

    /**
     * Enables or disables the unscramble button
     *
     * @param enabled True sets the button as enabled and false sets it as disabled
     */
    public void enableUnscrambleButton(boolean enabled) {
        // The null check lets this be called before onCreateView has found the button.
        if (fUnscrambleButton != null) {
            fUnscrambleButton.setEnabled(enabled);
        }
    }

    /**
     * Enables or disables the letter values chart button
     *
     * @param enabled True sets the button as enabled and false sets it as disabled
     */
    public void enableLetterValuesButton(boolean enabled) {
        // Same null guard as the unscramble button, for calls made before the views exist.
        if (fLetterValuesButton != null) {
            fLetterValuesButton.setEnabled(enabled);
        }
    }

    protected static void setImageButtonEnabled(Context ctx, boolean enabled,
                                                ImageButton item, int iconResId) {
        // The enabled state and the icon change together. The icon is loaded fresh from the
        // resource and tinted gray only when disabled.
        item.setEnabled(enabled);
        Drawable originalIcon = ctx.getResources().getDrawable(iconResId);
        Drawable icon = enabled ? originalIcon : convertDrawableToGrayScale(originalIcon);
        item.setImageDrawable(icon);
    }

    protected static Drawable convertDrawableToGrayScale(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        // mutate() gives this drawable its own state, so the gray tint does not spread to other
        // drawables loaded from the same resource. SRC_IN keeps the icon's alpha shape and paints
        // it solid gray.
        Drawable res = drawable.mutate();
        res.setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_IN);
        return res;
    }

    protected void clearFilter() {
        // Resets the filter from the current user config, then refreshes the filter button so its
        // look follows the reset state.
        fResultsFilter.reset(fAMainActivity.getUserConfig());
        updateFilterIcon();
    }

    /**
     * Returns a length filter for preventing the user from entering too many
     * characters in general
     *
     * @return An input filter allowing a maximum of 20 characters
     */
    protected InputFilter getLengthFilter() {
        // Each caller gets a new instance. 20 characters is the cap for the entry field and for
        // every filter dialog field.
        return new InputFilter.LengthFilter(20);
    }

    /**
     * Given a character replacement pattern, returns a filter which strips out
     * all disallowed characters
     *
     * @param pattern Character match pattern for use in the <code>replaceAll</code> method.
     * @return Input filter that will strip characters out according to the
     * given pattern.
     */
    protected InputFilter getCharacterFilter(final String pattern) {
        // Under the InputFilter contract, the returned text replaces source[start, end). Here it
        // is always the stripped, upper-cased copy, so lowercase letters land upper case and
        // disallowed characters vanish. Example: pasting "ab3*" under the main pattern yields
        // "AB*".
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {

                String charSeq = source.subSequence(start, end).toString();
                charSeq = charSeq.replaceAll(pattern, "");
                // Locale.ROOT keeps the upper-casing independent of the device's locale rules.
                charSeq = charSeq.toUpperCase(Locale.ROOT);

                return charSeq;
            }
        };
    }

    /**
     * Returns a filter that keeps dash wildcards from being mixed with the
     * other wildcard characters (* . ?) in the entry view's text.
     *
     * @return Wildcard (dash) filter for the entry view
     */
    protected InputFilter getDashWildcardFilter() {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                       int dstart, int dend) {
                // Starts true and is cleared when the scan of dest meets any non-letter other than
                // a dash, such as *, . or ?.
                boolean destHoldsOnlyLettersAndDashes = true;

                // Look at the non-letter characters the source starts with and
                // note whether one of them is a dash.
                boolean sourceStartsWithNonLetter = false;
                boolean dashInSource = false;
                // Only the leading run of non-letters in source is examined; the loop stops at the
                // first letter. When one character is typed, a typed - sets both flags, a typed *
                // sets only sourceStartsWithNonLetter, and a typed letter sets neither.
                for (int idx = start; idx < end && !Character.isLetter(source.charAt(idx)); idx++) {
                    if ('-' == source.charAt(idx)) {
                        dashInSource = true;
                    }
                    sourceStartsWithNonLetter = true;
                }

                // If source is empty or starts with a letter, there's no need to filter anything
                if (!sourceStartsWithNonLetter) {
                    // Returning null tells Android to accept the source as it is.
                    return null;
                }

                // Check whether dest holds only letters and dashes
                int dashesInDest = 0;
                // Scans the whole current text, including any range being replaced. It counts
                // dashes until the first other wildcard ends the scan.
                for (int idx = 0; idx < dest.length(); ) {
                    if (!Character.isLetter(dest.charAt(idx))) {
                        if ('-' == dest.charAt(idx)) {
                            dashesInDest += 1;
                        } else {
                            destHoldsOnlyLettersAndDashes = false;
                            break;
                        }
                    }
                    idx += 1;
                }

                // A dash is accepted only into text made of letters and dashes; returning "" drops
                // the insert. Example: with dest "AB*", a typed - is rejected, while with dest
                // "AB" it is kept.
                if (dashInSource) {
                    if (destHoldsOnlyLettersAndDashes) {
                        return null;
                    }

                    return "";
                }

                // Once dest holds a dash, any other wildcard is rejected. Example: with dest
                // "AB-", a typed * returns "", while with dest "ABC" it is accepted.
                if (dashesInDest > 0) {
                    return "";
                }

                return null;
            }
        };
    }

    /**
     * Sets the various text field filters for the entry view which prevent
     * invalid characters from being entered.
     */
    public void setLettersEntryViewFilters() {
        // Order matters, because Android runs filters in array order on the output of the one
        // before. The dash check therefore sees text already capped at 20 characters, stripped to
        // the allowed characters and upper-cased.
        InputFilter[] filters = new InputFilter[3];
        filters[0] = getLengthFilter();
        filters[1] = getCharacterFilter(REPLACEMENT_PATTERN_MAIN);
        filters[2] = getDashWildcardFilter();
        fLettersEntryView.setFilters(filters);
    }

    /**
     * Clears out the word group results list
     */
    public void clearResultsList() {
        // Empties the list in place rather than replacing it, so the adapter still holds the same
        // object, then redraws.
        fResults.clear();
        fResultsAdapter.notifyDataSetChanged();
    }

    /**
     * Manages the enabled state of the unscramble button by enabling it if
     * there is text entered in the letters entry view and by disabling it
     * if there is no text entered.
     */
    public void manageUnscrambleButton() {
        // The button stays disabled, as doLocalConfiguration left it, until the activity reports
        // the word list loaded. After that it follows whether the entry has any text.
        if (!fAMainActivity.wordListIsLoaded()) {
            return;
        }

        boolean enabled = fLettersEntryView.length() > 0;
        enableUnscrambleButton(enabled);
    }

    /**
     * Shows the progress view
     */
    public void startSpinner() {
        manageProgressView(true);
    }

    /**
     * Hides the progress view
     */
    public void stopSpinner() {
        manageProgressView(false);
    }

    /**
     * Called when the no-ads purchase finishes; removes the banner on success.
     */
    public void noAdPurchaseComplete(boolean success, IabResult result, Purchase purchase) {
        // The spinner stops whether or not the purchase succeeded. Only success removes the
        // banner, by hiding and then destroying the view.
        stopSpinner();
        if (success) {
            if (fAdView != null) {
                fAdView.setVisibility(View.GONE);
                fAdView.destroy();
            }
        }
    }

    /**
     * Allows subclasses to display progress differently
     *
     * @param visible True shows the progress view and false hides it
     */
    protected void manageProgressView(boolean visible) {
        // INVISIBLE rather than GONE keeps the bar's space in the layout, so surrounding views
        // don't shift when a search starts or ends.
        fProgressBar.setVisibility((visible) ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Initializes UI widget references and event listeners. Can be extended by
     * subclasses to do additional configuration.
     */
    protected void doLocalConfiguration() {
        // Without an activity there is no user config, so nothing is wired and fResultsFilter
        // stays null. updateFilterIcon and updateLetterLockIcon check for that.
        if (fAMainActivity == null) {
            return;
        }

        AUserConfig cfg = fAMainActivity.getUserConfig();

        // A new filter is built on each configuration and reset to the user's config.
        fResultsFilter = new AResultsFilter();
        fResultsFilter.reset(cfg);

        fLettersValueDialogOpen = false;

        setLettersEntryViewFilters();
        // Clearing the field through its clear control also empties the results list.
        fLettersEntryView.setListener(new ClearableEditText.Listener() {
            @Override
            public void didClearText() {
                clearResultsList();
            }
        });
        fLettersEntryView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                EditText et = (EditText) view;
                // Drops any IME composing text on each key event. Returning false lets the key
                // still be handled normally.
                et.clearComposingText();
                return false;
            }
        });
        fLettersEntryView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {

                // Done and Next both start a search when the button is enabled, and otherwise just
                // close the keyboard. Returning true marks every editor action as handled.
                if (EditorInfo.IME_ACTION_DONE == actionId || EditorInfo.IME_ACTION_NEXT == actionId) {
                    if (fUnscrambleButton.isEnabled()) {
                        startUnscrambling();
                    } else {
                        fAMainActivity.dismissKeyboard();
                    }
                }
                return true;
            }
        });
        fLettersEntryView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // NOOP
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // NOOP
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every edit, including text changed by the input filters. Emptying the
                // field clears both the results and the filter, so the next entry starts with no
                // leftover filter.
                manageUnscrambleButton();
                if (editable.length() == 0) {
                    clearResultsList();
                    clearFilter();
                }
            }
        });

        // Starts disabled; manageUnscrambleButton enables it once the word list is loaded and text
        // is present.
        enableUnscrambleButton(false);
        fUnscrambleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startUnscrambling();
            }
        });

        // The letter values button starts disabled and is turned on only through
        // enableLetterValuesButton.
        enableLetterValuesButton(false);
        fLetterValuesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The open flag stops a quick double tap from stacking two copies of the dialog;
                // the dialog's own handlers reset it. The color, filter and lock buttons below
                // follow the same pattern.
                if (!fLettersValueDialogOpen) {
                    fLettersValueDialogOpen = true;
                    showLetterValuesDialog();
                }
            }
        });
        addTouchDelegate(fLetterValuesButton);

        fColorChooserDialogOpen = false;
        fColorChooserButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!fColorChooserDialogOpen) {
                    fColorChooserDialogOpen = true;
                    showColorChooserDialog();
                }
            }
        });
        addTouchDelegate(fColorChooserButton);

        fFilterDialogOpen = false;
        fFilterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!fFilterDialogOpen) {
                    fFilterDialogOpen = true;
                    showFilterDialog();
                }
            }
        });
        addTouchDelegate(fFilterButton);

        fLockDialogOpen = false;
        fLockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!fLockDialogOpen) {
                    fLockDialogOpen = true;
                    showLockLettersDialog();
                }
            }
        });
        addTouchDelegate(fLockButton);

        // The saved background color goes on both the base container and the list, the same pair
        // the color-changed handler repaints later.
        int bkgColor = cfg.getBackgroundColor();
        fBaseContainer.setBackgroundColor(bkgColor);
        fResultsList.setBackgroundColor(bkgColor);
    }

    @Subscribe
    public void onALetterLockUpdatedMessage(ALetterLockUpdatedMessage msg) {
        // Copies flags by index for as many entries as the message carries; the lock dialog always
        // posts ten. With EventBus's default posting mode this runs on the poster's thread before
        // post() returns.
        boolean[] locks = msg.getChecks();
        for (int i = 0; i < locks.length; i++) {
            fResultsFilter.setLetterLock(i, locks[i]);
        }
    }

    @Subscribe
    public void onABackgroundColorChangedMessage(ABackgroundColorChangedMessage msg) {
        int newBackgroundColor = msg.getNewColor();

        // Stores the new color in the user config and repaints both backgrounds. It then gives the
        // adapter a contrasting text color and redraws the rows with it.
        fAMainActivity.getUserConfig().setBackgroundColor(newBackgroundColor);
        fBaseContainer.setBackgroundColor(newBackgroundColor);
        fResultsList.setBackgroundColor(newBackgroundColor);

        fResultsAdapter.setTextColor(MiscUtils.calculateContrastingColorFor(newBackgroundColor));
        fResultsAdapter.notifyDataSetChanged();
    }

    /**
     * Does a unscrambling of the entered characters
     */
    public void startUnscrambling() {
        // Nothing happens until the word list is loaded and the field holds at least one
        // character.
        String enteredCharacterSequence = fLettersEntryView.getText().toString();
        if (!fAMainActivity.wordListIsLoaded() ||
                enteredCharacterSequence.length() <= 0) {
            return;
        }

        // Dismiss the on-screen keyboard if it's visible
        hideSoftKeyboard(fRootView);

        // Normalize the entered characters before searching
        enteredCharacterSequence = preprocessEnteredCharacters(enteredCharacterSequence);

        // Clear the list and start the spinner
        clearResultsList();
        startSpinner();
        // The button stays disabled while a search runs, so a second one can't start. The result
        // subscriber, or the no-valuer path in processEnteredCharacters, enables it again.
        fUnscrambleButton.setEnabled(false);

        processEnteredCharacters(enteredCharacterSequence);
    }

    protected String preprocessEnteredCharacters(String chars) {
        String preprocessedChars;
        String wildcardLetters = "";

        // The full raw entry is stored as the dash wildcard letters only when it contains a dash;
        // otherwise the empty string clears any earlier dash search.
        if (chars.contains("-")) {
            wildcardLetters = chars;
        }

        // Remember the dash wildcard entry, or clear it when no dash was entered
        fResultsFilter.setDashWildcardLetters(wildcardLetters);

        // Strip disallowed characters and replace asterisks, dots and dashes
        // in the entered characters with question marks
        preprocessedChars = chars.replaceAll(REPLACEMENT_PATTERN_MAIN, "");
        // Every wildcard becomes ? for the dictionary search. Example: "AB-*" becomes "AB??",
        // while the filter keeps the raw "AB-*".
        preprocessedChars = preprocessedChars.replaceAll("[*.-]", "?");

        return preprocessedChars;
    }

    /**
     * Runs the specified characters against the Dawg dictionary on a background
     * thread, filters, values and groups the matches, and puts the resulting
     * word groups into the list view on the main thread.
     *
     * @param chars Characters to be matched against.
     */
    protected void processEnteredCharacters(final String chars) {
        final AMainActivity mainActivity = getMainActivity();
        final AValuer valuer = mainActivity.getCurrentValuer();
        // With no current valuer, words can't be scored, so the spinner and button are restored
        // and no search runs.
        if (valuer == null) {
            stopSpinner();
            enableUnscrambleButton(true);
            return;
        }

        final AUserConfig userConfig = getMainActivity().getUserConfig();

        // The key used to bucket words: word length when the config sorts by length, otherwise the
        // point value. The grouping step below reads the same setting to find group boundaries and
        // titles.
        final Func1<AWordAndValue, Integer> groupingKey = new Func1<AWordAndValue, Integer>() {
            public Integer call(AWordAndValue o) {
                if (userConfig.wordsAreSortedByLength()) {
                    return o.word.length();
                } else {
                    return o.value;
                }
            }
        };

        if (fResultsFilter.hasLetterLocksEnabled()) {
            // Built from the normalized characters of this search before the pipeline starts.
            fResultsFilter.buildLockedLettersDictionaryWith(chars);
        }

        // Only this search body runs on the new thread from subscribeOn. Because observeOn follows
        // right away, filtering, scoring, grouping and the final subscriber all run on the main
        // thread, so they can touch fResults and the views. An empty string skips the search and
        // emits an empty array.
        Observable.create(new Observable.OnSubscribe<Dawg.Result[]>() {
            @Override
            public void call(Subscriber<? super Dawg.Result[]> subscriber) {
                if (!TextUtils.isEmpty(chars)) {
                    subscriber.onNext(getMainActivity().getDawg().subwords(chars, null));
                    subscriber.onCompleted();
                } else {
                    subscriber.onNext(new Dawg.Result[0]);
                    subscriber.onCompleted();
                }
            }
        })
        .subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())
        .onErrorReturn(new Func1<Throwable, Dawg.Result[]>() {
            // Any exception from the search becomes an empty array, so the later steps still run
            // and produce an empty list.
            @Override
            public Dawg.Result[] call(Throwable throwable) {
                return new Dawg.Result[0];
            }
        })
        .flatMap(new Func1<Dawg.Result[], Observable<Dawg.Result>>() {
            public Observable<Dawg.Result> call(Dawg.Result[] result) {
                // Emits the array's results one by one; a null array is treated as empty.
                return Observable.from((result == null) ? new Dawg.Result[0] : result);
            }
        })
        .filter(new Func1<Dawg.Result, Boolean>() {
            @Override
            public Boolean call(Dawg.Result result) {
                // Drops each result that the filter rejects.
                return fResultsFilter.applyTo(result);
            }
        })
        .map(new Func1<Dawg.Result, AWordAndValue>() {
            @Override
            public AWordAndValue call(Dawg.Result result) {
                // With dash wildcards active, every passing result gets the same wildcard
                // positions from the filter before it is scored.
                if (fResultsFilter.isDashWildcardInUse()) {
                    result.wildcardPositions = fResultsFilter.getDashWildcardPositions();
                }

                return new AWordAndValue(result, valuer.value(result));
            }
        })
        .toMultimap(groupingKey)
        .map(new Func1<Map<Integer, Collection<AWordAndValue>>, List<AWordAndValue>>() {
            @Override
            public List<AWordAndValue> call(Map<Integer, Collection<AWordAndValue>> integerCollectionMap) {
                // Caps the total at the configured count, walking keys from highest to lowest.
                // Example: with a max of 50, 40 words taken and a next key holding 15, 55 is not
                // below 50, so diff is 10. The first 10 of that key in alphabetical order are
                // added and the loop ends. The casts to List rely on each multimap collection
                // being a List.
                int maxWords = userConfig.getResultWordCount();

                List<AWordAndValue> results = new ArrayList<>();

                // Process the words from the highest key (length/value) to the lowest so the
                // top words are taken first.
                TreeMap<Integer, Collection<AWordAndValue>> orderedIntegerCollectionMap = new TreeMap<>();
                // TreeMap orders keys ascending, and descendingMap then yields the highest first,
                // e.g. 7, 5, 4.
                orderedIntegerCollectionMap.putAll(integerCollectionMap);

                Set<Map.Entry<Integer, Collection<AWordAndValue>>> orderedEntries = orderedIntegerCollectionMap.descendingMap().entrySet();

                for (Iterator<Map.Entry<Integer, Collection<AWordAndValue>>> i = orderedEntries.iterator(); i.hasNext();) {
                    Map.Entry<Integer, Collection<AWordAndValue>> entry = i.next();

                    // Sort the words of this key in case-insensitive alphabetical order
                    Collections.sort((List) entry.getValue(), new Comparator<AWordAndValue>() {
                        @Override
                        public int compare(AWordAndValue lhs, AWordAndValue rhs) {
                            return lhs.word.compareToIgnoreCase(rhs.word);
                        }
                    });

                    // Add all if possible or just one by one until the max runs out.
                    if ((results.size() + entry.getValue().size()) < maxWords) {
                        // Holds while results plus this key's words stay strictly below the cap. A
                        // key that would reach it exactly, say 40 + 10 with a max of 50, takes the
                        // else path, where diff is 10 and all ten are added.
                        results.addAll(entry.getValue());
                    } else {
                        int diff = maxWords - results.size();
                        for (int i2 = 0; i2 < diff; i2++) {
                            results.add(((List<AWordAndValue>) entry.getValue()).get(i2));
                        }
                        break;
                    }
                }

                return results;
            }
        })
        .map(new Func1<List<AWordAndValue>, List<AWordGroup>>() {
            @Override
            public List<AWordGroup> call(List<AWordAndValue> results) {
                // Preconfigure a container and grouping info so
                // we can build groups as we iterate.
                List<AWordGroup> groups = new ArrayList<>();
                // Empty input gives an empty group list, which also keeps results.get(0) below
                // from being read on an empty list.
                if (results.size() == 0) {
                    return groups;
                }

                boolean sortByWordLength = userConfig.wordsAreSortedByLength();
                // results is already ordered by key descending, so equal keys are adjacent and one
                // pass can split it. The first word's key seeds the first group.
                int currentKey = sortByWordLength ? results.get(0).word.length() : results.get(0).value;
                List<AWordAndValue> groupsWords = new ArrayList<>();

                // Build the groups of words as we work through the
                // list of word results which have already been sorted.
                for (AWordAndValue wordAndValue : results) {
                    int nextKey = sortByWordLength ? wordAndValue.word.length() : wordAndValue.value;
                    // A change of key closes the words gathered so far as a group, titled with the
                    // old key and their count. A new group then starts with this word.
                    if (nextKey == currentKey) {
                        groupsWords.add(wordAndValue);
                    } else {
                        String title = String.format((sortByWordLength) ? BY_LENGTH_TITLE_TEMPLATE : BY_VALUE_TITLE_TEMPLATE, currentKey, groupsWords.size());

                        // Sort the words for this group in alpha asc order (a to z).
                        Collections.sort(groupsWords, new Comparator<AWordAndValue>() {
                            @Override
                            public int compare(AWordAndValue lhs, AWordAndValue rhs) {
                                // This sort is case-sensitive, unlike the case-insensitive one
                                // used while capping, so within a group the final order is by
                                // character code.
                                return lhs.word.compareTo(rhs.word);
                            }
                        });

                        groups.add(new AWordGroup(title, groupsWords));

                        groupsWords = new ArrayList<>();
                        groupsWords.add(wordAndValue);

                        currentKey = nextKey;
                    }
                }

                // Closes the last group, which never meets a key change inside the loop. Example:
                // keys 5, 5, 4 give "5 Letter Words (2)" then "4 Letter Words (1)".
                if (groupsWords.size() > 0) {
                    String title = String.format((sortByWordLength) ? BY_LENGTH_TITLE_TEMPLATE : BY_VALUE_TITLE_TEMPLATE, currentKey, groupsWords.size());

                    // Sort the words for this group in alpha asc order (a to z).
                    Collections.sort(groupsWords, new Comparator<AWordAndValue>() {
                        @Override
                        public int compare(AWordAndValue lhs, AWordAndValue rhs) {
                            return lhs.word.compareTo(rhs.word);
                        }
                    });

                    groups.add(new AWordGroup(title, groupsWords));
                }

                return groups;
            }
        })
        .onErrorReturn(new Func1<Throwable, List<AWordGroup>>() {
            // Errors raised after the search step end up here. Null is the signal the subscriber
            // uses to show the failure toast instead of results.
            @Override
            public List<AWordGroup> call(Throwable throwable) {
                Log.e(LOG_TAG, "*** error during results list processing: " + throwable.getLocalizedMessage());
                return null;
            }
        })
        .subscribe(new Action1<List<AWordGroup>>() {
            @Override
            public void call(List<AWordGroup> wordGroups) {

                if (wordGroups != null) {
                    // Groups are appended to the list cleared in startUnscrambling, and every
                    // group is then expanded so all words show without tapping headers.
                    fResults.addAll(wordGroups);

                    fResultsAdapter.notifyDataSetChanged();

                    for (int i = 0; i < fResultsAdapter.getGroupCount(); i++) {
                        fResultsList.expandGroup(i);
                    }
                }

                // The button and spinner are restored on both the success path and the null path,
                // and a fresh banner is requested.
                fUnscrambleButton.setEnabled(true);
                stopSpinner();
                loadBanner();

                if (wordGroups == null) {
                    Toast.makeText(mainActivity, getString(R.string.error_message_processing_failure), Toast.LENGTH_LONG).show();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Called only if an error gets past both onErrorReturn steps; it shows the same
                // failure message as the null path.
                Toast.makeText(mainActivity, getString(R.string.error_message_processing_failure), Toast.LENGTH_LONG).show();
            }
        });
    }

    protected void showLetterValuesDialog() {
        LayoutInflater factory = fAMainActivity.getLayoutInflater();
        // The chart layout shown depends on the activity's letter-value setting.
        int layoutId = fAMainActivity.useScrabbleLetterValues() ? R.layout.scrabble_letter_value_chart :
                R.layout.wwf_letter_value_chart;

        View lettersValueLayout = factory.inflate(layoutId, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(fAMainActivity);
        builder.setView(lettersValueLayout);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // OK clears the open flag; a cancel is handled by the listener below.
                dialogInterface.dismiss();
                fLettersValueDialogOpen = false;
            }
        });

        AlertDialog dialog = builder.create();
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consuming back keeps the dialog open until OK or a tap outside clears
                // fLettersValueDialogOpen.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                fLettersValueDialogOpen = false;
            }
        });
        dialog.show();
    }

    protected void showColorChooserDialog() {
        // Assumes the fragment's context is the main activity, and falls back to white when no
        // config is available.
        AUserConfig cfg = ((AMainActivity) getContext()).getUserConfig();
        int initialColor = (cfg != null) ? cfg.getBackgroundColor() : Color.WHITE;

        Dialog colorDialog = ColorPickerDialogBuilder.with(getContext())
                .setTitle("Choose background color")
                .initialColor(initialColor)
                .wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE)
                .density(12)
                .setOnColorSelectedListener(new OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int selectedColor) {
                        Log.d("DEBUG", "onColorSelected: 0x" + Integer.toHexString(selectedColor));
                    }
                })
                .setPositiveButton("OK", new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                        // Only the entry field is recolored here. The post then reaches
                        // onABackgroundColorChangedMessage, which stores the color and repaints
                        // the rest.
                        fLettersEntryView.setBackgroundColor(selectedColor);
                        fLettersEntryView.setForegroundColorBasedOn(selectedColor);

                        EventBus.getDefault().post(new ABackgroundColorChangedMessage(selectedColor));
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Noop
                    }
                })
                .build();
        // Allow the color chooser to be opened again once this dialog goes away
        colorDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The dismiss listener clears the flag however the dialog closes, whether by OK,
                // Cancel or a cancel event, so the buttons need no flag handling of their own.
                fColorChooserDialogOpen = false;
            }
        });
        colorDialog.show();
    }

    protected void showLockLettersDialog() {
        LayoutInflater factory = fAMainActivity.getLayoutInflater();
        View lettersLockLayout = factory.inflate(R.layout.letter_locks_dialog, null);

        final List<CheckBox> checkBoxes = new ArrayList<CheckBox>();
        // Positions 0 to 9 of this list map to lock positions 0 to 9 in the filter, in the order
        // of the ten checkbox IDs.
        checkBoxes.add(0, lettersLockLayout.findViewById(R.id.letter_lock_1));
        checkBoxes.add(1, lettersLockLayout.findViewById(R.id.letter_lock_2));
        checkBoxes.add(2, lettersLockLayout.findViewById(R.id.letter_lock_3));
        checkBoxes.add(3, lettersLockLayout.findViewById(R.id.letter_lock_4));
        checkBoxes.add(4, lettersLockLayout.findViewById(R.id.letter_lock_5));
        checkBoxes.add(5, lettersLockLayout.findViewById(R.id.letter_lock_6));
        checkBoxes.add(6, lettersLockLayout.findViewById(R.id.letter_lock_7));
        checkBoxes.add(7, lettersLockLayout.findViewById(R.id.letter_lock_8));
        checkBoxes.add(8, lettersLockLayout.findViewById(R.id.letter_lock_9));
        checkBoxes.add(9, lettersLockLayout.findViewById(R.id.letter_lock_10));

        // Boxes are pre-checked from the filter only when some lock is enabled; getLetterLocks
        // must then hold at least ten entries.
        if (fResultsFilter.hasLetterLocksEnabled()) {
            boolean[] locks = fResultsFilter.getLetterLocks();
            for (int i = 0; i < 10; i++) {
                CheckBox box = checkBoxes.get(i);
                box.setChecked(locks[i]);
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(fAMainActivity);
        builder.setView(lettersLockLayout);
        builder.setPositiveButton("Save", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // A fresh array of ten false values, set true for each checked box, so every
                // unchecked position is saved as unlocked.
                boolean[] locks = new boolean[]{false, false, false, false, false, false, false, false, false, false};
                for (int j = 0; j < 10; j++) {
                    CheckBox box = checkBoxes.get(j);
                    if (box.isChecked()) {
                        locks[j] = true;
                    }
                }

                // While the fragment is started, EventBus delivers this to
                // onALetterLockUpdatedMessage before post() returns, so the icon update and the
                // new search below see the saved locks.
                EventBus.getDefault().post(new ALetterLockUpdatedMessage(locks));

                dialogInterface.dismiss();
                fLockDialogOpen = false;

                updateLetterLockIcon();
                startUnscrambling();
            }
        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                fLockDialogOpen = false;
                // Cancel saves nothing; it only clears the flag and refreshes the icon from the
                // filter's current locks.
                updateLetterLockIcon();
            }
        });

        builder.setNeutralButton("Clear All", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // No-op; the real handler is set on the button after the dialog is shown
            }
        });

        AlertDialog dialog = builder.create();
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consuming back keeps the dialog open, so it closes only through its buttons or a
                // tap outside, which clear the open flag.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                fLockDialogOpen = false;
            }
        });
        dialog.show();

        // Replacing the click listener keeps the dialog open when clearing
        Button neutralButton = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
        // Set after show() because the dialog's buttons exist only once it is shown. Clear All
        // only unchecks the boxes, and nothing reaches the filter until Save.
        neutralButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for (CheckBox box : checkBoxes) {
                    box.setChecked(false);
                }
            }
        });
    }

    protected void showFilterDialog() {
        LayoutInflater factory = fAMainActivity.getLayoutInflater();
        View filterLayout = factory.inflate(R.layout.form_filter, null);

        final List<EditText> editTexts = new ArrayList<EditText>();
        final EditText startsWithEditText = filterLayout.findViewById(R.id.starts_with_edit_text);
        // Each field gets its own length and character filter instances. Every field is letters
        // only, except separated letters, which also keeps dots.
        InputFilter lengthFilter = getLengthFilter();
        InputFilter characterFilter = getCharacterFilter(REPLACEMENT_PATTERN_SIMPLE_FILTER);
        startsWithEditText.setFilters(new InputFilter[]{lengthFilter, characterFilter});
        // Each field is pre-filled from the current filter, so reopening the dialog shows what is
        // in force.
        startsWithEditText.setText(fResultsFilter.getStartsWith());
        editTexts.add(startsWithEditText);

        final EditText endsWithEditText = filterLayout.findViewById(R.id.ends_with_edit_text);
        lengthFilter = getLengthFilter();
        characterFilter = getCharacterFilter(REPLACEMENT_PATTERN_SIMPLE_FILTER);
        endsWithEditText.setFilters(new InputFilter[]{lengthFilter, characterFilter});
        endsWithEditText.setText(fResultsFilter.getEndsWith());
        editTexts.add(endsWithEditText);

        final EditText containsEditText = filterLayout.findViewById(R.id.contains_edit_text);
        lengthFilter = getLengthFilter();
        characterFilter = getCharacterFilter(REPLACEMENT_PATTERN_SIMPLE_FILTER);
        containsEditText.setFilters(new InputFilter[]{lengthFilter, characterFilter});
        containsEditText.setText(fResultsFilter.getContains());
        editTexts.add(containsEditText);

        final EditText mustHaveEditText = filterLayout.findViewById(R.id.must_have_edit_text);
        lengthFilter = getLengthFilter();
        characterFilter = getCharacterFilter(REPLACEMENT_PATTERN_SIMPLE_FILTER);
        mustHaveEditText.setFilters(new InputFilter[]{lengthFilter, characterFilter});
        // Must-have and excludes are char arrays in the filter; an empty array shows as an empty
        // field.
        if (fResultsFilter.getMustHave().length <= 0) {
            mustHaveEditText.setText("");
        } else {
            mustHaveEditText.setText(new String(fResultsFilter.getMustHave()));
        }
        editTexts.add(mustHaveEditText);

        final EditText excludesEditText = filterLayout.findViewById(R.id.excludes_edit_text);
        lengthFilter = getLengthFilter();
        characterFilter = getCharacterFilter(REPLACEMENT_PATTERN_SIMPLE_FILTER);
        excludesEditText.setFilters(new InputFilter[]{lengthFilter, characterFilter});
        if (fResultsFilter.getExcludes().length <= 0) {
            excludesEditText.setText("");
        } else {
            excludesEditText.setText(new String(fResultsFilter.getExcludes()));
        }
        editTexts.add(excludesEditText);

        final EditText separatedLettersEditText = filterLayout.findViewById(R.id.separated_letters_edit_text);
        lengthFilter = getLengthFilter();
        characterFilter = getCharacterFilter(REPLACEMENT_PATTERN_SEPARATED_LETTERS);
        separatedLettersEditText.setFilters(new InputFilter[]{lengthFilter, characterFilter});
        if (fResultsFilter.getSeparatedLetters() == null) {
            separatedLettersEditText.setText("");
        } else {
            Quartet<Integer, String, Integer, String> separatedLetters = fResultsFilter.getSeparatedLetters();
            String sepLetters = separatedLetters.getValue1();
            // Rebuilds the text from the stored Quartet of first dot index, letter before, last
            // dot index and letter after. The dot count is last minus first plus one. Example: (1,
            // "A", 2, "B") gives "A" + ".." + "B", which is "A..B".
            int separatedLettersCount = separatedLetters.getValue2() - separatedLetters.getValue0() + 1;
            for (int j = 0; j < separatedLettersCount; j++) {
                sepLetters += ".";
            }
            sepLetters += separatedLetters.getValue3();
            separatedLettersEditText.setText(sepLetters);
        }
        editTexts.add(separatedLettersEditText);

        AlertDialog.Builder builder = new AlertDialog.Builder(fAMainActivity);
        builder.setView(filterLayout);
        builder.setPositiveButton("Save", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Starts from a reset filter, then applies each field's current text, so the saved
                // values come from the dialog fields.
                fResultsFilter.reset(fAMainActivity.getUserConfig());
                fResultsFilter.setStartsWith(startsWithEditText.getText().toString());
                fResultsFilter.setEndsWith(endsWithEditText.getText().toString());
                fResultsFilter.setContains(containsEditText.getText().toString());
                fResultsFilter.setMustHave(mustHaveEditText.getText().toString().toCharArray());
                fResultsFilter.setExcludes(excludesEditText.getText().toString().toCharArray());

                String separatedLetters = separatedLettersEditText.getText().toString();
                if (separatedLetters.contains(".")) {
                    int firstDotIdx = separatedLetters.indexOf('.');
                    int lastDotIdx = separatedLetters.lastIndexOf('.');
                    // Used only when the first dot has a character before it and the last dot has
                    // one after it; otherwise no separated-letters rule is set. Example: "A..B"
                    // gives first 1 and last 2, so (1, "A", 2, "B"), while ".AB" and "AB." are
                    // ignored. Only the letters next to the outer dots are kept.
                    if (firstDotIdx >= 1 && lastDotIdx < separatedLetters.length() - 1) {
                        Quartet<Integer, String, Integer, String> separatedLettersChunk = new Quartet<Integer, String, Integer, String>(
                                firstDotIdx,
                                "" + separatedLetters.charAt(firstDotIdx - 1),
                                lastDotIdx,
                                "" + separatedLetters.charAt(lastDotIdx + 1)
                        );

                        fResultsFilter.setSeparatedLetters(separatedLettersChunk);
                    }
                }

                dialogInterface.dismiss();
                updateFilterIcon();
                fFilterDialogOpen = false;

                // Reruns the search so the list reflects the new filter; it returns at once if the
                // entry is empty.
                startUnscrambling();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                fFilterDialogOpen = false;
                updateFilterIcon();
            }
        });
        builder.setNeutralButton("Clear All", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // No-op; the real handler is set on the button after the dialog is shown
            }
        });

        AlertDialog dialog = builder.create();
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back is consumed here as well, so fFilterDialogOpen is cleared only through
                // Save, Cancel or the cancel listener.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                fFilterDialogOpen = false;
            }
        });
        dialog.show();

        // Replacing the click listener keeps the dialog open when clearing
        Button neutralButton = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
        neutralButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clear All empties all six fields but leaves fResultsFilter unchanged until Save.
                for (EditText et : editTexts) {
                    et.setText("");
                }
            }
        });
    }

    protected void updateFilterIcon() {
        // The guards allow calls before doLocalConfiguration or the view lookup have run. The
        // button's active look follows isActive on the filter.
        if (fResultsFilter == null || fFilterButton == null) {
            return;
        }

        fFilterButton.setActive(fResultsFilter.isActive());
        fFilterButton.refreshDrawableState();
    }

    protected void updateLetterLockIcon() {
        if (fResultsFilter == null) {
            return;
        }

        // Picks one of two state-list backgrounds depending on whether any lock is enabled, then
        // refreshes so the current state's drawable shows.
        if (fResultsFilter.hasLetterLocksEnabled()) {
            fLockButton.setBackgroundResource(R.drawable.lock_button_states);
        } else {
            fLockButton.setBackgroundResource(R.drawable.unlock_button_states);
        }
        fLockButton.refreshDrawableState();
    }
}
