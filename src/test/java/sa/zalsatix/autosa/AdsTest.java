/*
 * Robolectric tests of the ad flow under a Thai locale. The interstitial image is fetched from the
 * local Firebase folder and cached in a static bitmap. It is shown in a dialog whose image opens
 * InterstitialAd.link and whose dismiss button leads on to Calculate, while the banner goes into
 * Calculate's footer. AppTestBase resets every ad static before each test, so ids and the bitmap
 * only carry over within one test. idle() drains the main looper so that download callbacks run
 * before the assertions.
 */
package sa.zalsatix.autosa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import app.ads.InterstitialAd;
import app.main.NullAdCallback;

/**
 * Ads depend on this th-rTH qualifier. otherLocalesGetNoAd overrides it with en-rUS and expects no
 * banner, no bitmap and no dialog.
 */
@Config(qualifiers = "th-rTH")
public class AdsTest extends AppTestBase {

    /**
     * The static id is set before the activity is built, because it decides what
     * initInterstitialAd fetches. For a non-empty id, the outcome (the cached bitmap, Begin
     * becoming visible) appears only after the caller's idle().
     */
    private SplashScreen splashWithAd(String interId) {
        InterstitialAd.interId = interId;
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        SplashScreen.initInterstitialAd(splash);
        return splash;
    }

    @Test
    public void interstitialDownloadsShowsOpensTheLinkAndCloses() {
        SplashScreen splash = splashWithAd("inter.png");
        // Delivers the download result. After it, the bitmap is cached and Begin is visible.
        idle();
        assertNotNull(InterstitialAd.interstitialBitmap);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.begin).getVisibility());

        InterstitialAd ad = splash.interstitialAd;
        // showAd uses the cached bitmap, so it has to come after the idle() above.
        ad.showAd();
        assertTrue(ad.dialog.isShowing());
        ImageView image = ad.dialog.findViewById(R.id.interstitial);
        assertEquals(InterstitialAd.interstitialBitmap, ((BitmapDrawable) image.getDrawable()).getBitmap());
        // Tapping the image opens the link with ACTION_VIEW aimed at the com.android.chrome
        // package. Robolectric records the intent without checking that any activity resolves it.
        image.performClick();
        Intent view = nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://localhost:8080/", view.getDataString());
        assertEquals("com.android.chrome", view.getPackage());

        // Dismissing must lead to Calculate being started once the looper is drained.
        ad.dialog.findViewById(R.id.dismissButton).performClick();
        idle();
        assertEquals(Calculate.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void withoutChromeTheLinkOpensInAnyBrowser() {
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        shadowOf(application.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(application.getPackageManager()).addIntentFilterForActivity(browser, filter);
        // With checking on, starting an intent that nothing resolves fails, as on a device without
        // com.android.chrome. The only match is the fake browser registered above.
        shadowOf(application).checkActivities(true);

        // openLink is called directly with an empty interstitial id, so no download or dialog
        // takes part. The link must still open, with no package set, so that any browser can take
        // it.
        InterstitialAd.openLink(splashWithAd("").interstitialAd);
        Intent view = nextStarted();
        assertEquals("http://localhost:8080/", view.getDataString());
        assertNull(view.getPackage());
    }

    @Test
    public void aMissingOrEmptyInterstitialIdEndsSetupWithoutADialog() {
        // An empty id skips the download: Begin is visible at once and no dialog is created.
        SplashScreen splash = splashWithAd("");
        assertEquals(View.VISIBLE, splash.findViewById(R.id.begin).getVisibility());
        assertNull(splash.interstitialAd.dialog);

        // No file of this name exists under the storage folder, so the download task fails. Begin
        // stays hidden until idle() delivers the failure, then shows with no dialog and no cached
        // bitmap.
        splash = splashWithAd("missing.png");
        assertEquals(View.GONE, splash.findViewById(R.id.begin).getVisibility());
        idle();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.begin).getVisibility());
        assertNull(splash.interstitialAd.dialog);
        assertNull(InterstitialAd.interstitialBitmap);
    }

    @Test
    public void settingsLackingFieldsKeepTheirDefaults() throws Exception {
        // Collection sbo, document ads resolves to <firebase.dir>/sbo/ads.json. This file carries
        // only the banner field.
        File document = new File(folder.newFolder("sbo"), "ads.json");
        Files.write(document.toPath(), "{\"banner\": \"banner.png\"}".getBytes());
        System.setProperty("firebase.dir", folder.getRoot().getPath());
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        deliverConnectivity();
        // The document has no link field, so link keeps the default that AppTestBase set.
        assertEquals("http://localhost:8080/", InterstitialAd.link);
        // showAds is also absent, so it stays false, and Begin goes to RegisterChrome rather than
        // to an ad.
        splash.findViewById(R.id.begin).performClick();
        assertEquals(RegisterChrome.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void bannerIsAddedOnceLoadedByGlideAndOpensTheLink() throws InterruptedException {
        // Set before the activity is built, because Calculate adds the footer banner during setup.
        InterstitialAd.bannerId = "banner.png";
        Calculate calculate = Robolectric.buildActivity(Calculate.class).setup().get();
        LinearLayout footer = calculate.findViewById(R.id.AdMobFooter);
        assertEquals(1, footer.getChildCount());
        ImageView banner = (ImageView) footer.getChildAt(0);
        // The banner's image must arrive through Glide rather than being set synchronously.
        assertNotNull(glideLoaded(banner));

        // A second InterstitialAd on the same footer must not add another banner, so the child
        // count stays at 1.
        new InterstitialAd(calculate, footer, new NullAdCallback(calculate));
        assertEquals(1, footer.getChildCount());

        banner.performClick();
        assertEquals("http://localhost:8080/", nextStarted().getDataString());
    }

    @Test
    @Config(qualifiers = "en-rUS")
    public void otherLocalesGetNoAd() {
        // Both ids are set, so only the locale explains the empty footer, the null bitmap and the
        // null dialog.
        InterstitialAd.bannerId = "banner.png";
        InterstitialAd.interId = "inter.png";
        Calculate calculate = Robolectric.buildActivity(Calculate.class).setup().get();
        idle();
        assertEquals(0, ((LinearLayout) calculate.findViewById(R.id.AdMobFooter)).getChildCount());
        assertNull(InterstitialAd.interstitialBitmap);
        assertNull(calculate.adFooter.dialog);
    }
}
