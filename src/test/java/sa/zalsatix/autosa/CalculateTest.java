/*
 * Robolectric tests of Calculate's WebView screen. It loads Calculate.homeUrl with JavaScript on
 * and hides the progress bar only after a page has both started and finished. Back presses go
 * through the web history before the screen closes. Page starts are counted so that the third one
 * shows the interstitial when a bitmap is cached. Robolectric loads no pages, so the tests call
 * the WebViewClient callbacks by hand through the ShadowWebView.
 */
package sa.zalsatix.autosa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import app.ads.InterstitialAd;

public class CalculateTest extends AppTestBase {

    @Test
    public void loadsTheHomePageWithJavaScriptAndHidesProgressOnceAPageFinishes() {
        // Set before building, because the URL is loaded during setup.
        Calculate.homeUrl = "http://localhost:8080/";
        Calculate calculate = Robolectric.buildActivity(Calculate.class).setup().get();
        WebView web = calculate.findViewById(R.id.webHTML);
        assertEquals("http://localhost:8080/", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());

        WebViewClient client = shadowOf(web).getWebViewClient();
        // A finish with no start before it leaves the progress bar visible. Only a start followed
        // by a finish hides it.
        client.onPageFinished(web, Calculate.homeUrl);
        assertEquals(View.VISIBLE, calculate.findViewById(R.id.progressBar).getVisibility());
        client.onPageStarted(web, Calculate.homeUrl, null);
        client.onPageFinished(web, Calculate.homeUrl);
        assertEquals(View.GONE, calculate.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void backGoesBackInTheWebHistoryElseClosesTheScreen() {
        Calculate calculate = Robolectric.buildActivity(Calculate.class).setup().get();
        ShadowWebView web = shadowOf(calculate.webView);
        // With history available, both the on-screen back button and the system back go back. That
        // gives two goBack calls and leaves the activity open.
        web.setCanGoBack(true);
        calculate.findViewById(R.id.back).performClick();
        calculate.onBackPressed();
        assertEquals(2, web.getGoBackInvocations());
        assertFalse(calculate.isFinishing());

        // With no history left, the same button finishes the activity instead.
        web.setCanGoBack(false);
        calculate.findViewById(R.id.back).performClick();
        assertTrue(calculate.isFinishing());
    }

    @Test
    @Config(qualifiers = "th-rTH")
    public void everyThirdPageStartShowsTheInterstitial() {
        // A cached 10×10 bitmap makes an interstitial ready at setup, so adFooter.dialog exists
        // from the start. The Thai qualifier is what enables ads.
        InterstitialAd.interstitialBitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        Calculate calculate = Robolectric.buildActivity(Calculate.class).setup().get();
        WebViewClient client = shadowOf(calculate.webView).getWebViewClient();
        // The dialog is checked before each start: it is hidden before starts 1, 2 and 3 and shown
        // only after the third.
        for (int start = 1; start <= 3; start++) {
            assertFalse(calculate.adFooter.dialog.isShowing());
            client.onPageStarted(calculate.webView, "http://localhost:8080/" + start, null);
        }
        assertTrue(calculate.adFooter.dialog.isShowing());
    }

    @Test
    public void withNoInterstitialTheThirdPageStartGoesOn() {
        // With no bitmap and the default locale, three starts leave pageStartCount at 3 and the
        // activity carries on without finishing.
        Calculate calculate = Robolectric.buildActivity(Calculate.class).setup().get();
        WebViewClient client = shadowOf(calculate.webView).getWebViewClient();
        for (int start = 1; start <= 3; start++) {
            client.onPageStarted(calculate.webView, "http://localhost:8080/" + start, null);
        }
        assertEquals(3, calculate.pageStartCount);
        assertFalse(calculate.isFinishing());
    }
}
