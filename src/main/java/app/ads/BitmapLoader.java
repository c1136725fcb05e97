package app.ads;

import android.net.Uri;

import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Listener that loads the banner image into its view once the download URL is retrieved.
 */
public class BitmapLoader implements OnSuccessListener<Uri> {
    public final InterstitialAd owner;

    public BitmapLoader(InterstitialAd interstitialAd) {
        this.owner = interstitialAd;
    }

    @Override
    public void onSuccess(final Uri uri) {
        // imageView is assigned before the URL task can report back, so it is set here.
        Glide.with(owner.context).load(uri).into(owner.imageView);
    }
}
