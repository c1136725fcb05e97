/*
 * Robolectric tests of SplashScreen, the launcher activity, which watches connectivity only while
 * resumed. On a connectivity broadcast with a network, it shows progress with the prepare text,
 * loads the sbo/ads document into the statics of InterstitialAd and Calculate, and then shows
 * Begin with the note text. With no network, it shows a toast and neither progress nor Begin.
 * Begin then either shows a ready interstitial, whose dismissal opens Calculate, or opens
 * Calculate at once. Under Thai with ads off, it opens RegisterChrome instead.
 */
package sa.zalsatix.autosa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import app.ads.InterstitialAd;
import c.d.m1;

public class SplashScreenTest extends AppTestBase {
    /**
     * One intent serves both to deliver the broadcast and to ask whether any receiver still
     * matches it.
     */
    private final Intent connectivity = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);

    private static int visibility(SplashScreen splash, int id) {
        return splash.findViewById(id).getVisibility();
    }

    private static String status(SplashScreen splash) {
        return ((TextView) splash.findViewById(R.id.preloadText)).getText().toString();
    }

    /**
     * The settled state after loading: Begin shown, progress hidden and the status text back to
     * the note.
     */
    private void assertBeginState(SplashScreen splash) {
        assertEquals(View.VISIBLE, visibility(splash, R.id.begin));
        assertEquals(View.GONE, visibility(splash, R.id.progressContainer));
        assertEquals(splash.getString(R.string.note), status(splash));
    }

    @Test
    public void startShowsTheSplashInitsPushAndWatchesTheNetwork() {
        // The manifest's launcher entry must be SplashScreen.
        Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        assertEquals(SplashScreen.class.getName(), launch.getComponent().getClassName());
        ActivityController<SplashScreen> controller = Robolectric.buildActivity(SplashScreen.class).setup();

        // Begin stays hidden until connectivity is reported.
        assertEquals(View.GONE, visibility(controller.get(), R.id.begin));
        // Setup has already passed the push ids to m1.a, which stores them in these fields.
        assertEquals("00000000-0000-0000-0000-000000000000", m1.appId);
        assertEquals("000000000000", m1.googleProjectNumber);
        assertTrue(shadowOf(application).hasReceiverForIntent(connectivity));
        // After a pause the receiver is gone, so later broadcasts reach nothing.
        controller.pause();
        assertFalse(shadowOf(application).hasReceiverForIntent(connectivity));
    }

    @Test
    public void connectedLoadsTheAdSettingsThenShowsBegin() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        application.sendBroadcast(connectivity);
        // Running a single task delivers only the broadcast and stops the screen mid-load, with
        // progress visible and the prepare text shown.
        shadowOf(splash.getMainLooper()).runOneTask();
        assertEquals(View.VISIBLE, visibility(splash, R.id.progressContainer));
        assertEquals(splash.getString(R.string.prepare), status(splash));

        // Draining the rest finishes the Firestore read of sbo/ads.json from the folder
        // AppTestBase selects. Every field read from it lands in a static.
        idle();
        assertEquals(true, InterstitialAd.showAds);
        assertEquals("banner.png", InterstitialAd.bannerId);
        assertEquals("inter.png", InterstitialAd.interId);
        assertEquals("http://localhost:8080/", InterstitialAd.link);
        assertEquals("http://localhost:8080/", Calculate.homeUrl);
        assertBeginState(splash);
    }

    @Test
    public void missingOrUnreadableSettingsKeepTheDefaultsAndShowBegin() throws Exception {
        // The empty temporary folder has no sbo/ads.json, so the document does not exist. The
        // defaults stay and Begin still shows.
        System.setProperty("firebase.dir", folder.getRoot().getPath());
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        deliverConnectivity();
        assertEquals("", InterstitialAd.bannerId);
        assertBeginState(splash);

        File document = new File(folder.newFolder("sbo"), "ads.json");
        // A file that is not JSON fails the read task, and the outcome must be the same as for a
        // missing document.
        Files.write(document.toPath(), "{not json".getBytes());
        splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        deliverConnectivity();
        assertEquals("", InterstitialAd.bannerId);
        assertBeginState(splash);
    }

    @Test
    public void notConnectedAsksForTheInternetAndHidesTheProgress() {
        ConnectivityManager manager = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the broadcast count as offline.
        shadowOf(manager).setActiveNetworkInfo(null);
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        deliverConnectivity();
        assertEquals("Apologize! This application requires an internet connection.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, visibility(splash, R.id.progressContainer));
        assertEquals(View.GONE, visibility(splash, R.id.begin));
        // No interstitial object is created while offline.
        assertNull(splash.interstitialAd);
    }

    @Test
    @Config(qualifiers = "th-rTH")
    public void beginInThaiWithABannerAndNoAdsOpensRegisterChrome() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        deliverConnectivity();
        // The loaded data set showAds to true, so it is reset here. With ads off, Begin goes to
        // RegisterChrome rather than Calculate.
        InterstitialAd.showAds = false;
        splash.findViewById(R.id.begin).performClick();
        assertEquals(RegisterChrome.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    @Config(qualifiers = "th-rTH")
    public void beginWithAReadyInterstitialShowsItAndClosingItOpensCalculate() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        deliverConnectivity();
        // Under Thai, with the ids loaded and showAds true, the interstitial is downloaded by now.
        // Begin shows it and starts nothing yet.
        splash.findViewById(R.id.begin).performClick();
        assertTrue(splash.interstitialAd.dialog.isShowing());
        assertNull(nextStarted());

        // Only dismissing the dialog, followed by idle(), leads to Calculate and closes the
        // splash.
        splash.interstitialAd.dialog.findViewById(R.id.dismissButton).performClick();
        idle();
        assertEquals(Calculate.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void beginWithoutAnInterstitialOpensCalculateAtOnce() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        deliverConnectivity();
        // The default locale gets no interstitial, so Begin starts Calculate immediately and the
        // dialog stays null.
        splash.findViewById(R.id.begin).performClick();
        assertNull(splash.interstitialAd.dialog);
        assertEquals(Calculate.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
