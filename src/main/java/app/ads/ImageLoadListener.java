/*
 * Handles a finished interstitial download. If the temporary file is present, it decodes the file
 * into the shared static bitmap and has the owner build its dialog, then reports to the owner's
 * listener.
 */
package app.ads;

import android.graphics.BitmapFactory;
import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FileDownloadTask;

import java.io.File;

/**
 * Listener used when an Ad successfully loads its Image.
 */
public class ImageLoadListener implements OnSuccessListener<FileDownloadTask.TaskSnapshot> {
    public final InterstitialAd owner;
    public final File file;

    public ImageLoadListener(InterstitialAd interstitialAd, File imageFile) {
        this.owner = interstitialAd;
        this.file = imageFile;
    }

    @Override
    public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
        if (file.exists()) {
            Log.d("ADLPG", "onSuccess: " + file.getAbsolutePath());
            InterstitialAd.interstitialBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            owner.buildDialog();
        }
        // This runs whether or not the file existed, so a non-null listener gets onAdUnavailable
        // after every successful download, even when a dialog was just built.
        if (owner.listener != null) owner.listener.onAdUnavailable();
    }
}
