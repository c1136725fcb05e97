/*
 * Robolectric tests of RegisterChrome, whose register button opens InterstitialAd.link in a Custom
 * Tab. When a service answers the custom-tabs bind, the screen warms it up, opens a session and
 * pre-fetches the link before launching the tab. Without such a service, the tab opens with no
 * session. The tab starts 500 ms after the tap. Registering clears the FIRST flag in the THE_SAVE
 * preferences, so later screens show the login button. A tap within a second of the previous one
 * is ignored, which is why the helpers wait before tapping.
 */
package sa.zalsatix.autosa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.customtabs.ICustomTabsCallback;
import android.support.customtabs.ICustomTabsService;
import android.view.View;
import android.widget.ImageView;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class RegisterChromeTest extends AppTestBase {

    /** The host's part: Chrome's custom tabs service, recording what the app asks of it. */
    static class ChromeService extends ICustomTabsService.Stub {
        /**
         * The test asserts the order of the calls, so the list keeps them in arrival order.
         */
        final List<String> calls = new ArrayList<>();

        public boolean warmup(long flags) { calls.add("warmup"); return true; }
        public boolean newSession(ICustomTabsCallback callback) { calls.add("newSession"); return true; }
        /**
         * Routes the extras variant into newSession, so either entry point records exactly one
         * "newSession".
         */
        public boolean newSessionWithExtras(ICustomTabsCallback callback, Bundle extras) { return newSession(callback); }
        public boolean mayLaunchUrl(ICustomTabsCallback callback, Uri url, Bundle extras, List<Bundle> others) {
            calls.add("mayLaunchUrl " + url);
            return true;
        }
        /**
         * The remaining methods do nothing; the assertions cover only warmup, newSession and
         * mayLaunchUrl.
         */
        public Bundle extraCommand(String name, Bundle args) { return null; }
        public boolean updateVisuals(ICustomTabsCallback callback, Bundle bundle) { return false; }
        public boolean requestPostMessageChannel(ICustomTabsCallback callback, Uri origin) { return false; }
        public boolean requestPostMessageChannelWithExtras(ICustomTabsCallback callback, Uri origin, Bundle extras) { return false; }
        public int postMessage(ICustomTabsCallback callback, String message, Bundle extras) { return 0; }
        public boolean validateRelationship(ICustomTabsCallback callback, int relation, Uri origin, Bundle extras) { return false; }
        public boolean receiveFile(ICustomTabsCallback callback, Uri uri, int purpose, Bundle extras) { return false; }
    }

    /**
     * Advances the main looper's clock by a full second before tapping, so the tap clears the
     * one-second guard measured from lastClickTime, which AppTestBase resets to 0.
     */
    private static void tapAfterASecond(RegisterChrome screen, int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen.findViewById(id).performClick();
    }

    /**
     * The tab must not start at once. After idle() nothing has started, and only advancing the
     * clock by 500 ms releases it.
     */
    private Intent tabAfter500ms() {
        idle();
        assertNull(nextStarted());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return nextStarted();
    }

    @Test
    public void registerWarmsUpChromeThenOpensTheLinkInACustomTab() throws InterruptedException {
        ChromeService chrome = new ChromeService();
        // Any bind to the custom-tabs service on com.android.chrome resolves to this recording
        // service.
        shadowOf(application).setComponentNameAndServiceForBindService(
                new ComponentName("com.android.chrome", "ChromeService"), chrome);
        ActivityController<RegisterChrome> controller = Robolectric.buildActivity(RegisterChrome.class).create();
        RegisterChrome screen = controller.get();
        // Both animations are attached in onCreate, before start. The features layout is offset by
        // 1000 ms.
        assertNotNull(screen.findViewById(R.id.imageBG).getAnimation());
        assertEquals(1000, screen.findViewById(R.id.featuresLayout).getAnimation().getStartOffset());
        controller.start().postCreate(null).resume().visible();
        // On a first run, with FIRST not yet cleared, the login button stays hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.login_button).getVisibility());
        assertNotNull(glideLoaded((ImageView) screen.findViewById(R.id.chip)));

        tapAfterASecond(screen, R.id.reg_button);
        Intent tab = tabAfter500ms();
        // Before the tab opened, the service saw a warmup, then a session, then a pre-fetch of
        // exactly this link.
        assertEquals(List.of("warmup", "newSession", "mayLaunchUrl http://localhost:8080/"), chrome.calls);
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals("http://localhost:8080/", tab.getDataString());
        assertTrue(tab.hasExtra(CustomTabsIntent.EXTRA_SESSION));
        // The tab carries the app's primary colour for the toolbar, URL-bar hiding, a close icon
        // and the share state set to on.
        assertEquals(screen.getResources().getColor(R.color.colorPrimary),
                tab.getIntExtra(CustomTabsIntent.EXTRA_TOOLBAR_COLOR, 0));
        assertTrue(tab.getBooleanExtra(CustomTabsIntent.EXTRA_ENABLE_URLBAR_HIDING, false));
        assertNotNull(tab.getParcelableExtra(CustomTabsIntent.EXTRA_CLOSE_BUTTON_ICON));
        assertEquals(CustomTabsIntent.SHARE_STATE_ON, tab.getIntExtra(CustomTabsIntent.EXTRA_SHARE_STATE, -1));
        // Registering writes FIRST as false to THE_SAVE, and the screen closes.
        assertFalse(screen.getSharedPreferences("THE_SAVE", 0).getBoolean("FIRST", true));
        assertTrue(screen.isFinishing());

        // Destroying the activity must unbind the same connection the screen bound with.
        controller.destroy();
        assertTrue(shadowOf(application).getUnboundServiceConnections().contains(screen.serviceConnection));
    }

    @Test
    public void withoutChromesServiceTheTabOpensAtOnceAndLaterRunsShowLogin() {
        // Makes the custom-tabs bind fail, as on a device where nothing offers that service.
        shadowOf(application).declareActionUnbindable(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION);
        RegisterChrome screen = Robolectric.buildActivity(RegisterChrome.class).setup().get();
        tapAfterASecond(screen, R.id.reg_button);
        // The builder is created even without a service, and the tab still opens after the delay,
        // only with no session.
        assertNotNull(screen.tabsBuilder);
        Intent tab = tabAfter500ms();
        assertEquals("http://localhost:8080/", tab.getDataString());
        assertNull(screen.tabsSession);

        // A second instance reads the FIRST flag that the first tap cleared, so it shows the login
        // button.
        screen = Robolectric.buildActivity(RegisterChrome.class).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.login_button).getVisibility());
    }

    @Test
    public void formulaOpensCalculateAndASecondTapWithinASecondIsIgnored() {
        RegisterChrome screen = Robolectric.buildActivity(RegisterChrome.class).setup().get();
        tapAfterASecond(screen, R.id.formula);
        assertEquals(Calculate.class.getName(), nextStarted().getComponent().getClassName());
        // The second tap comes 900 ms after the first, which is under one second, so it starts
        // nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        screen.findViewById(R.id.formula).performClick();
        assertNull(nextStarted());
    }
}
