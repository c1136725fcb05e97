package app.ads;

import android.view.View;

/**
 * Listener used for when the AdImage is clicked.
 */
public class AdClickListener implements View.OnClickListener {
    public final InterstitialAd owner;

    public AdClickListener(InterstitialAd interstitialAd) {
        this.owner = interstitialAd;
    }

    @Override
    public void onClick(View v) {
        // Banner clicks open the same link as the interstitial image.
        InterstitialAd.openLink(owner);
    }
}
