/*
 * Runs the same tests against MyEpisodeActivity and MyGamePlayActivity, with one test instance per
 * class. open builds the screen, runs its lifecycle through resume and advances the main looper
 * two seconds so ads and billing have loaded. Each test then calls the screen through SDK.get() as
 * the game would, and checks the resulting dialogs, toasts and registration.
 */
package com.zenbenia.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.android.vending.v4.billing.FakeBilling;
import com.looney.engine.SDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/**
 * Both game screens as the game drives them through SDK: jobs 6 to 9.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class GameScreenTest {
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static List<Object[]> screens() {
        // Each row is one constructor argument, and the name pattern labels each run with its
        // class.
        return Arrays.asList(new Object[]{MyEpisodeActivity.class}, new Object[]{MyGamePlayActivity.class});
    }

    private final Class<? extends Activity> screen;

    public GameScreenTest(Class<? extends Activity> screen) {
        this.screen = screen;
    }

    @Before
    public void runBillingTasksAtOnce() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private ActivityController<? extends Activity> open() {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
        // Two seconds lets the ad loads posted during setup deliver their callbacks before a test
        // asks for an ad.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        return controller;
    }

    @Test
    public void resumeRegistersWithTheGameAndPauseLeaves() {
        ActivityController<? extends Activity> controller = open();
        // The resumed screen must be the one SDK.init last received.
        assertSame(controller.get(), SDK.get());
        controller.pause();
        // After pause the slot must be empty, so SDK.get() gives null until another screen
        // resumes.
        assertNull(SDK.get());
    }

    @Test
    public void exitAsksToQuitAndNoStays() {
        Activity game = open().get();
        SDK.get().onExit();
        // The quit prompt is expected to be the first dialog shown since setup.
        AlertDialog quit = (AlertDialog) ShadowDialog.getShownDialogs().get(0);
        assertEquals("Quit Game?", shadowOf(quit).getTitle().toString());
        quit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling lets the dismissal that the button click posts run before the checks.
        shadowOf(getMainLooper()).idle();
        assertFalse(quit.isShowing());
        assertFalse(game.isFinishing());
    }

    @Test
    public void gameAsksForAnAdAndOneShows() {
        open();
        // The method references bind SDK.get() when the array is built, so both calls target the
        // screen that open registered.
        for (Runnable ask : new Runnable[]{SDK.get()::onShowInteristitial, SDK.get()::onShowVideo}) {
            ask.run();
            Dialog loading = ShadowDialog.getLatestDialog();
            assertTrue(loading instanceof DialogLoading && loading.isShowing());
            // Within 600 ms the loading delay must pass and the ad open and close, leaving the
            // dialog hidden.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
            assertFalse(loading.isShowing());
        }
    }

    @Test
    public void noAdOnceAProductIsPurchased() {
        // Owning the 19.99 product must suppress both kinds of ad, so no loading dialog ever
        // appears.
        FakeBilling.bind(false, "iap.looneydash.19.99");
        open();
        SDK.get().onShowInteristitial();
        SDK.get().onShowVideo();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void billingErrorShowsBuyError() {
        // A failing getPurchases is expected to end in the Buy Error toast by the time open
        // returns.
        FakeBilling.bind(true);
        open();
        assertEquals("Buy Error", ShadowToast.getTextOfLatestToast());
    }
}
