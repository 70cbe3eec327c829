/*
 * Checks the main activity's navigation drawer under Robolectric: when it opens on its own, what
 * each list item shows or starts, how the upgrade row behaves before and after a purchase, and the
 * banner ad. Items are chosen by clicking the drawer's ListView at a position and idling the main
 * looper. Results are read from the latest dialog or from the next started activity. Drawer state
 * is always read through settledOpen, which first lets the slide finish.
 */
package com.fenteno.unscramble;

import static com.fenteno.unscramble.AppTestSupport.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.fenteno.unscramble.activities.AMainActivity;
import com.fenteno.unscramble.fragments.NavigationDrawerFragment;
import com.fenteno.unscramble.utils.billing.IabResult;
import com.fenteno.unscramble.utils.billing.Purchase;
import com.google.android.gms.ads.AdView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    @Test
    public void theDrawerOpensItselfUntilTheUserHasOpenedItOnce() {
        AMainActivity first = AppTestSupport.startApp();
        // A first launch shows no dialog; the drawer opens instead.
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(settledOpen(first));
        // A second start opens it again, since the user has not yet opened it.
        assertTrue(settledOpen(AppTestSupport.startApp()));

        ((DrawerLayout) view(first, R.id.drawer_layout)).closeDrawers();
        assertFalse(settledOpen(first));
        // Opening through the home item counts as the user's own open, so the next start leaves
        // the drawer closed.
        shadowOf(first).clickMenuItem(android.R.id.home);
        assertTrue(settledOpen(first));

        assertFalse(settledOpen(AppTestSupport.startApp()));
    }

    @Test
    public void eachItemDoesItsJob() {
        AMainActivity activity = AppTestSupport.startApp();

        // Positions 0 to 4 are checked in order: dialogs by their message text, links by the
        // started intent's action and data.
        select(activity, 0);
        assertEquals(activity.getString(R.string.instructions_text), shownMessage());
        select(activity, 1);
        assertStarted(activity, Intent.ACTION_VIEW, activity.getString(R.string.demos_url));
        select(activity, 2);
        assertEquals("Unscramble\nVersion 1.0", shownMessage());
        select(activity, 3);
        assertStarted(activity, Intent.ACTION_SENDTO, "mailto:" + activity.getString(R.string.contact_email));
        select(activity, 4);
        assertStarted(activity, Intent.ACTION_VIEW, activity.getString(R.string.privacy_policy_url));
    }

    @Test
    public void upgradeAnswersUnpaidUntilBoughtThenTheRowGreysAndTheBannerGoes() {
        AMainActivity activity = AppTestSupport.startApp();
        ListView drawerList = view(activity, R.id.navigation_drawer);
        int upgrade = NavigationDrawerFragment.PURCHASE_UPGRADE_INDEX;

        // Before any purchase, selecting the upgrade row leaves no spinner running, keeps the
        // banner and keeps the upgrade on offer.
        select(activity, upgrade);
        assertEquals(View.INVISIBLE, view(activity, R.id.progress_bar).getVisibility());
        assertEquals(View.VISIBLE, banner(activity).getVisibility());
        assertTrue(activity.isNoAdUpgradeAvailable());
        assertTrue(drawerList.getAdapter().isEnabled(upgrade));

        // A result with an OK response and the no-ad SKU is fed straight to the purchase listener.
        activity.onIabPurchaseFinished(new IabResult(IabResult.BILLING_RESPONSE_RESULT_OK, "bought"),
                new Purchase(AMainActivity.NO_AD_UPGRADE_SKU));
        assertFalse(activity.isNoAdUpgradeAvailable());
        assertFalse(drawerList.getAdapter().isEnabled(upgrade));
        // Once bought, the row is disabled and drawn in grey, and the banner is GONE.
        assertEquals(Color.GRAY, ((TextView) drawerList.getAdapter().getView(upgrade, null, drawerList)).getCurrentTextColor());
        assertEquals(View.GONE, banner(activity).getVisibility());
    }

    @Test
    public void theMainScreenShowsTheBanner() {
        AMainActivity activity = AppTestSupport.startApp();
        AdView banner = banner(activity);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("Ad", banner.getText().toString());
        // The banner must be 50 dp tall in pixels for this display; a density of 2 gives 100.
        assertEquals(Math.round(50 * activity.getResources().getDisplayMetrics().density), banner.getHeight());
    }

    private static AdView banner(AMainActivity activity) {
        ViewGroup container = view(activity, R.id.adContainer);
        // The ad container must hold exactly one child, the AdView.
        assertEquals(1, container.getChildCount());
        return (AdView) container.getChildAt(0);
    }

    private static boolean settledOpen(AMainActivity activity) {
        DrawerLayout drawer = view(activity, R.id.drawer_layout);
        // A second of looper time, then computeScroll, lets the drawer's slide finish so that
        // isDrawerOpen reports the end state.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
        return drawer.isDrawerOpen(GravityCompat.START);
    }

    private static void select(AMainActivity activity, int position) {
        ListView drawerList = view(activity, R.id.navigation_drawer);
        // A new row view from the adapter serves as the clicked view, and the position also serves
        // as the row id.
        drawerList.performItemClick(drawerList.getAdapter().getView(position, null, drawerList), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String shownMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    private static void assertStarted(AMainActivity activity, String action, String uri) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(action, intent.getAction());
        assertEquals(uri, intent.getDataString());
    }
}
