package app.main;

import android.content.Intent;

import app.ads.InterstitialAd;
import sa.zalsatix.autosa.Calculate;
import sa.zalsatix.autosa.SplashScreen;

/**
 * If an Ad is successfully shown then this comes into play once the Ad is closed.
 * It starts the normal activity in the application, used for navigating to the next activity when
 * the Ad is closed.
 */
public class SplashAdListener implements InterstitialAd.InterstitialListener {
    public final SplashScreen splash;

    public SplashAdListener(SplashScreen splashScreen) {
        this.splash = splashScreen;
    }

    @Override
    public void onAdUnavailable() {
        // With no ad to show, the splash screen is reset instead of moving on.
        SplashScreen.resetToBeginState(splash);
    }

    @Override
    public void onAdClosed() {
        // Calculate is opened and the splash is finished, so Back does not return to it.
        splash.startActivity(new Intent(splash.context, Calculate.class));
        splash.finish();
    }
}
