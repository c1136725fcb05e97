/*
 * Listener that takes a Calculate activity but keeps nothing from it and does nothing on either ad
 * event.
 */
package app.main;

import app.ads.InterstitialAd;
import sa.zalsatix.autosa.Calculate;

/**
 * A callback that ignores all interstitial events.
 */
public class NullAdCallback implements InterstitialAd.InterstitialListener {
    public NullAdCallback(Calculate activity)
    {

    }
    @Override
    public void onAdUnavailable() {

    }

    @Override
    public void onAdClosed() {

    }
}
