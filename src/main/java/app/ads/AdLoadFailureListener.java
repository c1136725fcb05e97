package app.ads;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * Listener used when an Ad failed to load to the client.
 */
public class AdLoadFailureListener implements OnFailureListener {
    public final InterstitialAd owner;

    public AdLoadFailureListener(InterstitialAd interstitialAd) {
        this.owner = interstitialAd;
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        // A failed interstitial download still reports unavailable, so the caller is not left
        // waiting.
        if (owner.listener != null) owner.listener.onAdUnavailable();
    }
}
