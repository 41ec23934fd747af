/*
 * Exercises SplashActivity and MainAward, with the store either left unbound or replaced by
 * FakeBilling. Each test builds a fresh activity and steps the paused main looper by fixed
 * amounts. It then checks which screen nextScreen reports, which dialog or toast appeared, and
 * which products were asked for. The timings encode the screens' delays: the splash hands off
 * between 1400 and 1500 ms, and a paywall given 2000 ms has an ad ready, while a brand-new one
 * does not.
 */
package com.android.vending.v4.billing;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.rabitdash.tunebunnybug.looneytoonesdash2020.MainLooney;
import com.zenbenia.ui.DialogLoading;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The splash and the paywall: jobs 1 to 5.
 */
@RunWith(RobolectricTestRunner.class)
public class PaywallTest {
    @Before
    public void runBillingTasksAtOnce() {
        // Runs every AsyncTask inline on the calling thread, so background work started during
        // setup has finished when setup returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private static Intent nextScreen() {
        // Pops the oldest recorded activity start, so each start can be read only once. Null means
        // none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void wait(int millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static String launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Back is expected to change nothing: the checks below still find the splash open at 1400
        // ms.
        splash.onBackPressed();
        // 1400 ms and then 100 more bracket the hand-off. At 1400 nothing has started; by 1500 the
        // splash is finishing and has started the next screen.
        wait(1400);
        assertNull(nextScreen());
        assertFalse(splash.isFinishing());
        wait(100);
        assertTrue(splash.isFinishing());
        return nextScreen().getComponent().getClassName();
    }

    @Test
    public void launchWithNothingPurchasedOpensPaywall() {
        // With no store bound, no product counts as owned, so the splash picks the paywall.
        assertEquals(MainAward.class.getName(), launch());
    }

    @Test
    public void launchWithAProductPurchasedOpensGame() {
        FakeBilling.bind(false, "iap.looneydash.9.99");
        // Owning the 9.99 product alone is enough to skip the paywall.
        assertEquals(MainLooney.class.getName(), launch());
    }

    @Test
    public void paywallShowsItsImagesAndPrice() {
        MainAward award = Robolectric.buildActivity(MainAward.class).setup().get();
        assertNotNull(award.btnContinue.getBackground());
        assertNotNull(award.btnFreeview.getBackground());
        assertNotNull(award.ln_banner.getBackground());
        assertNotNull(award.btnClose.getBackground());
        // The description field must match the shown text, and rootView must be the view the
        // activity set as its content.
        assertEquals(award.des, award.txtdes.getText().toString());
        assertEquals(award.rootView, ((ViewGroup) award.findViewById(android.R.id.content)).getChildAt(0));
    }

    @Test
    public void continueChoicesStartPurchasesAndCloseCloses() {
        FakeBilling store = FakeBilling.bind(false);
        MainAward award = Robolectric.buildActivity(MainAward.class).setup().get();
        award.btnContinue.performClick();
        ContinueDialog dialog = (ContinueDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        LinearLayout choices = dialog.root;
        // Monthly then Yearly must each reach getBuyIntent once, giving the two ids in this order.
        choices.getChildAt(1).performClick();
        choices.getChildAt(2).performClick();
        assertEquals("[iap.looneydash.9.99, iap.looneydash.19.99]", store.bought.toString());
        assertEquals("X", ((Button) choices.getChildAt(0)).getText().toString());
        // Close is child 0, and clicking it must dismiss the dialog.
        choices.getChildAt(0).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void previewWithNoVideoReadyAsksForOne() {
        MainAward award = Robolectric.buildActivity(MainAward.class).setup().get();
        // Runs only the first queued main-looper task. The test expects that to leave no video
        // ready, so the click below meets no ad.
        shadowOf(getMainLooper()).runOneTask();
        award.btnFreeview.performClick();
        assertEquals("Ad load fail", ShadowToast.getTextOfLatestToast());
        // No loading dialog may open when no ad is ready.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void previewPlaysTheVideoThenOpensGame() {
        MainAward award = Robolectric.buildActivity(MainAward.class).setup().get();
        // Two seconds lets the posted ad loads finish, so a video is ready for the click.
        wait(2000);
        award.btnFreeview.performClick();
        DialogLoading spinner = (DialogLoading) ShadowDialog.getLatestDialog();
        assertTrue(spinner.isShowing());
        assertNull(nextScreen());
        // Within 600 ms the spinner closes and the game screen starts. Before that point nothing
        // had started.
        wait(600);
        assertFalse(spinner.isShowing());
        assertEquals(MainLooney.class.getName(), nextScreen().getComponent().getClassName());
    }

    @Test
    public void closeOpensGameUnlessAVideoIsReady() {
        MainAward award = Robolectric.buildActivity(MainAward.class).setup().get();
        wait(2000);
        // With a video ready, close starts nothing at once. The second paywall below is never
        // given time to load, so its close finishes it and opens the game.
        award.btnClose.performClick();
        assertNull(nextScreen());
        award = Robolectric.buildActivity(MainAward.class).setup().get();
        award.btnClose.performClick();
        assertTrue(award.isFinishing());
        assertEquals(MainLooney.class.getName(), nextScreen().getComponent().getClassName());
    }
}
