/*
 * Hosts the app's single screen and the state behind it. onCreate loads the saved user config,
 * reads whether the no-ads upgrade is already purchased, wires the drawer, installs the main
 * fragment and then starts loading the selected word list. The activity listens to the config:
 * every change is saved, and a word-list change reloads the Dawg on an IO thread. While that load
 * runs, the main fragment's unscramble and letter-values buttons are disabled until the result
 * arrives on the main thread. Other code reads the Dawg, a valuer for the current game's letter
 * values, the text size and the ad state through the getters. Drawer selections open dialogs or
 * outside links, or start the purchase flow, whose result stops offering the upgrade and refreshes
 * the drawer.
 */
package com.fenteno.unscramble.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.fenteno.unscramble.R;
import com.fenteno.unscramble.fragments.AMainFragment;
import com.fenteno.unscramble.fragments.NavigationDrawerFragment;
import com.fenteno.unscramble.models.AUserConfig;
import com.fenteno.unscramble.models.AValuer;
import com.fenteno.unscramble.utils.billing.IabHelper;
import com.fenteno.unscramble.utils.billing.IabResult;
import com.fenteno.unscramble.utils.billing.Purchase;
import com.icantrap.collections.dawg.Dawg;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.InputStream;

import org.javatuples.Quartet;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The app's one screen: the navigation drawer beside the main fragment. It owns the user config,
 * the loaded word list and the purchase of the no-ads upgrade.
 */
public class AMainActivity extends AppCompatActivity implements
        NavigationDrawerFragment.NavigationDrawerCallbacks, PropertyChangeListener,
        IabHelper.OnIabPurchaseFinishedListener {
    private static final String LOG_TAG = "AMainActivity";

    /**
     * Store item that removes the ads.
     */
    public static final String NO_AD_UPGRADE_SKU = "no_ads_upgrade";

    /**
     * Letter values, A to Z, of the two games.
     */
    private static final int[] WWF_LETTER_VALUES = {1, 4, 4, 2, 1, 4, 3, 3, 1, 10, 5, 2, 4, 2, 1, 4, 10, 1, 1, 1, 2, 5, 4, 8, 3, 10};
    /**
     * Both tables are indexed by letter minus 'A', so each needs 26 entries; for example 'Q' is
     * index 16 and is worth 10 in both games.
     */
    private static final int[] SCRABBLE_LETTER_VALUES = {1, 3, 3, 2, 1, 4, 2, 4, 1, 8, 5, 1, 3, 1, 1, 3, 10, 1, 1, 1, 1, 4, 4, 8, 4, 10};

    private AUserConfig fUserConfig;
    private NavigationDrawerFragment fNavigationDrawerFragment;
    private AMainFragment fMainFragment;
    private IabHelper fIabHelper;
    /**
     * True until the upgrade is bought; it is read from IabHelper at creation and cleared only by
     * a successful purchase in onIabPurchaseFinished.
     */
    private boolean fNoAdUpgradeAvailable;
    /**
     * True between onResume and onPause.
     */
    private boolean fActive;

    /**
     * Null while the selected word list is loading.
     */
    private Dawg fDawg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        fUserConfig = new AUserConfig();
        // The listener is registered after load, so the activity hears only changes made after the
        // saved settings are read.
        fUserConfig.load(this);
        fUserConfig.addPropertyChangeListener(this);

        fIabHelper = new IabHelper();
        fNoAdUpgradeAvailable = !fIabHelper.isPurchased(NO_AD_UPGRADE_SKU);

        setContentView(R.layout.activity_main);

        fNavigationDrawerFragment = (NavigationDrawerFragment)
                getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        fNavigationDrawerFragment.setUp(R.id.navigation_drawer, findViewById(R.id.drawer_layout));

        // Section number, title, title string id and layout of the main screen.
        Quartet<Integer, String, Integer, Integer> titleInfo =
                Quartet.with(0, getString(R.string.app_name), R.string.app_name, R.layout.fragment_main);
        // fMainFragment must be set before loadWordList runs, because loadWordList calls its
        // button methods directly.
        fMainFragment = AMainFragment.newInstance(this, titleInfo);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fMainFragment).commit();

        loadWordList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        fActive = true;
        // This runs on every resume while the upgrade is unbought, not only once.
        if (fNoAdUpgradeAvailable) {
            fMainFragment.addAdView();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        fActive = false;
    }

    /**
     * Loads the selected word list off the main thread, then enables the buttons that need it.
     */
    private void loadWordList() {
        final int wordList = fUserConfig.getSelectedWordList();
        // Clearing the Dawg makes wordListIsLoaded false and getDawg return null until the new
        // list arrives.
        fDawg = null;
        fMainFragment.enableUnscrambleButton(false);
        fMainFragment.enableLetterValuesButton(false);

        // The raw resource is read and parsed on the IO scheduler, and try-with-resources closes
        // the stream even if Dawg.load throws; the result or error is delivered on the main
        // thread.
        Observable.fromCallable(() -> {
            try (InputStream words = getResources().openRawResource(wordList)) {
                return Dawg.load(words);
            }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(dawg -> {
            // A list selected while this one loaded replaces it.
            if (wordList != fUserConfig.getSelectedWordList()) {
                return;
            }
            fDawg = dawg;
            fMainFragment.manageUnscrambleButton();
            fMainFragment.enableLetterValuesButton(true);
        }, throwable -> {
            // On failure fDawg stays null, so both buttons stay disabled until another list is
            // selected.
            Log.e(LOG_TAG, "*** word list failed to load: " + throwable.getLocalizedMessage());
            Toast.makeText(this, R.string.error_message_processing_failure, Toast.LENGTH_LONG).show();
        });
    }

    /**
     * Saves the settings on every change and loads the newly selected word list.
     */
    @Override
    public void propertyChange(PropertyChangeEvent event) {
        // Any property change is saved, but only a word-list change triggers a reload.
        fUserConfig.save(this);
        if (AUserConfig.SELECTED_WORD_LIST.equals(event.getPropertyName())) {
            loadWordList();
        }
    }

    public AUserConfig getUserConfig() {
        return fUserConfig;
    }

    public boolean wordListIsLoaded() {
        return fDawg != null;
    }

    public Dawg getDawg() {
        return fDawg;
    }

    public boolean useScrabbleLetterValues() {
        // Scrabble values apply only when the scrabble_words resource is selected; every other
        // list uses the WWF table.
        return fUserConfig.getSelectedWordList() == R.raw.scrabble_words;
    }

    /**
     * Values a result by the letter values of the game in use; a letter that a blank filled
     * scores 0 when blanks are scored as zero.
     */
    public AValuer getCurrentValuer() {
        // The table is chosen when the valuer is made, but scoreBlanksAsZero is read on each call.
        // A valuer made before a word-list change therefore keeps the old table.
        final int[] letterValues = useScrabbleLetterValues() ? SCRABBLE_LETTER_VALUES : WWF_LETTER_VALUES;
        return result -> {
            int value = 0;
            for (int i = 0; i < result.word.length(); i++) {
                // Each character of the word must be an uppercase letter A to Z to index the
                // table.
                value += letterValues[result.word.charAt(i) - 'A'];
            }
            if (fUserConfig.scoreBlanksAsZero() && result.wildcardPositions != null) {
                for (int position : result.wildcardPositions) {
                    // This removes what the letter added above. For example, in Scrabble, QI with
                    // a blank at position 0 scores 10 + 1 = 11, minus 10 = 1.
                    value -= letterValues[result.word.charAt(position) - 'A'];
                }
            }
            return value;
        };
    }

    public float getCurrentTextSize() {
        return fUserConfig.getSelectedFontSizeAsFloat();
    }

    public AMainFragment getMainFragment() {
        return fMainFragment;
    }

    public boolean isActive() {
        return fActive;
    }

    public boolean isNoAdUpgradeAvailable() {
        return fNoAdUpgradeAvailable;
    }

    public void dismissKeyboard() {
        View focus = getCurrentFocus();
        if (focus != null) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    @Override
    public void onNavigationDrawerItemSelected(int position) {
        // The drawer reports its first or restored selection before the main screen exists.
        if (fMainFragment == null) {
            return;
        }

        // Positions 0 to 4 are fixed drawer entries; any position not listed here does nothing.
        switch (position) {
            case 0:
                showMessage(R.string.title_instructions, getString(R.string.instructions_text));
                break;
            case 1:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.demos_url))));
                break;
            case 2:
                showMessage(R.string.title_about, getString(R.string.about_text, getString(R.string.app_name), getVersionName()));
                break;
            case 3:
                startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.contact_email))));
                break;
            case 4:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.privacy_policy_url))));
                break;
            case NavigationDrawerFragment.PURCHASE_UPGRADE_INDEX:
                fMainFragment.startSpinner();
                // This activity is passed as the listener, so the outcome arrives in
                // onIabPurchaseFinished.
                fIabHelper.launchPurchaseFlow(this, NO_AD_UPGRADE_SKU, this);
                break;
        }
    }

    /**
     * Ends the no-ads purchase: on success the upgrade is no longer offered and the banner goes.
     */
    @Override
    public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
        // A purchase counts only if the result succeeded, a purchase object came back and its SKU
        // is the no-ads item. Otherwise the upgrade stays offered.
        boolean success = result.isSuccess() && purchase != null && NO_AD_UPGRADE_SKU.equals(purchase.getSku());
        if (success) {
            fNoAdUpgradeAvailable = false;
            // The drawer is updated after the flag changes, so it sees the new state.
            fNavigationDrawerFragment.updateDrawerItems();
        }
        // The fragment is told in every case, including failure.
        fMainFragment.noAdPurchaseComplete(success, result, purchase);
    }

    private void showMessage(int titleId, String message) {
        new AlertDialog.Builder(this)
                .setTitle(titleId)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    private String getVersionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package info gives an empty version in the About text.
            return "";
        }
    }
}
