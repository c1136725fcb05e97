/*
 * Once the Custom Tabs service binds, it warms up the browser, opens a session stored on the
 * RegisterChrome owner, hints the ad link as a likely next URL, and then has the owner launch its
 * tab. Disconnection is ignored.
 */
package app.main;

import android.content.ComponentName;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsCallback;
import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsServiceConnection;
import androidx.browser.customtabs.CustomTabsSession;

import app.ads.InterstitialAd;
import sa.zalsatix.autosa.RegisterChrome;

/**
 * A class to handle Browser's service connection.
 */
public class ChromeServiceConnection extends CustomTabsServiceConnection {
    @Override
    public void onServiceDisconnected(ComponentName name) {

    }

    public final RegisterChrome owner;

    public ChromeServiceConnection(RegisterChrome registerChrome) {
        this.owner = registerChrome;
    }

    @Override
    public void onCustomTabsServiceConnected(ComponentName name, CustomTabsClient client) {
        client.warmup(0L);
        owner.tabsSession = client.newSession(new CustomTabsCallback());
        CustomTabsSession session = owner.tabsSession;
        // newSession may return null; then the prefetch hint is skipped, but launchChromeTab is
        // still called.
        if(session != null){
            Uri path = Uri.parse(InterstitialAd.link);
            session.mayLaunchUrl(path, null, null);
        }
        owner.launchChromeTab();
    }
}
