/*
 * Downloads banner and interstitial images from Firebase Storage and shows the interstitial as a
 * full-screen dialog. The constructor stops early unless the default locale string contains the
 * prefix. Otherwise it adds a banner ImageView to an empty LinearLayout, which BitmapLoader fills
 * once the download URL arrives. The interstitial image is fetched into a temp file only while the
 * static bitmap is null, and ImageLoadListener then decodes it and calls buildDialog; a cached
 * bitmap builds the dialog at once. showAd displays that dialog, and both dismissing it and having
 * nothing to show lead to onAdClosed.
 */
package app.ads;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.LocaleList;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.tasks.Task;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.io.File;
import java.io.IOException;

import sa.zalsatix.autosa.R;

/**
 * A class to download the banner and interstitial Ad images from Firebase Storage and take care
 * of the process of showing the interstitial Ad.
 */
public class InterstitialAd {
    /**
     * Static settings shared by every instance. RemoteConfigLoader overwrites them from Firestore
     * when the matching fields exist, so instances built before that load finishes see these
     * defaults.
     */
    public static Boolean showAds = false;
    public static String link = "http://12.0.0.1/";
    public static String bannerId = "";
    public static String interId = "";
    /**
     * Matched as a substring of the whole locale list string: "[th_TH,en_US]" contains "th_" and
     * loading goes on, while "[en_US]" ends the constructor at once.
     */
    public final CharSequence localePrefix = "th_";
    public final Context context;
    public final InterstitialListener listener;
    /**
     * Kept across instances once decoded, so later instances skip the download and build their
     * dialog straight from it.
     */
    @Nullable
    public static Bitmap interstitialBitmap = null;
    /**
     * Stays null until buildDialog runs, and showAd treats null as no ad.
     */
    public AlertDialog dialog;
    public ImageView imageView;


    public InterstitialAd(@NonNull Context context, @Nullable View v, @NonNull InterstitialListener interstitialListener) {
        this.context = context;
        this.listener = interstitialListener;
        // Below API 24 there is no LocaleList, so the locale is taken as "th_TH" and the prefix
        // check always passes.
        String locale = (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) ?
                LocaleList.getDefault().toString() : "th_TH";
        Log.d("ADLPG", "My Locale => " + locale);
        if (!locale.contains(localePrefix)) {
            interstitialListener.onAdUnavailable();
            return;
        }
        /// check and load banner ad
        if (!bannerId.equals("") && v != null) {
            /// This is 1st time build ad here, reuse cached if already have
            String id = bannerId;
            // v must be a LinearLayout or the cast throws. A container that already has children
            // is taken to hold a banner, so no second one is added.
            LinearLayout container = (LinearLayout) v;
            if (container.getChildCount() == 0) {
                StorageReference storageRef = FirebaseStorage.getInstance().getReference();
                StorageReference imageRef = storageRef.child(id);

                // The image view is added now and filled later by BitmapLoader when the URL task
                // succeeds. No failure listener is attached, so a failed lookup leaves the view
                // empty.
                final Task<Uri> uriTask = imageRef.getDownloadUrl();
                uriTask.addOnSuccessListener(new BitmapLoader(this));
                imageView = new ImageView(this.context);
                imageView.setAdjustViewBounds(true);
                imageView.setOnClickListener(new AdClickListener(this));
                LinearLayout.LayoutParams llLayoutParam = new LinearLayout.LayoutParams
                        (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                container.addView(imageView, llLayoutParam);
            }
        }

        /// check and load interstitial ad
        if (interstitialBitmap == null) {
            // With no cached bitmap, an empty interstitial id reports onAdUnavailable and returns;
            // otherwise the image is downloaded.
            String id = interId;
            Log.d("ADLPG", "DownloadInter: " + id);
            if (id.equals("")) {
                if (this.listener != null) this.listener.onAdUnavailable();
                return;
            }
            /// Get the reference of our image
            StorageReference storageRef = FirebaseStorage.getInstance().getReference();
            // createTempFile can throw IOException, which is logged and reported as
            // onAdUnavailable.
            try {
                /// Download into cache this image
                File tempFile = File.createTempFile("images", "jpg");
                StorageReference imageRef = storageRef.child(id);
                FileDownloadTask fileTask = imageRef.getFile(Uri.fromFile(tempFile));
                ImageLoadListener imageLoadListener = new ImageLoadListener(this, tempFile);
                // On success the file is decoded and the dialog built; on failure the listener
                // only hears onAdUnavailable. Both paths end in onAdUnavailable.
                fileTask.addOnSuccessListener(imageLoadListener);
                AdLoadFailureListener adLoadFailureListener = new AdLoadFailureListener(this);
                fileTask.addOnFailureListener(adLoadFailureListener);
            } catch (IOException e) {
                Log.e("ADLPG", "DownloadInter: " + e);
                e.printStackTrace();
                if (listener != null) listener.onAdUnavailable();
            }
        } else {
            // A cached bitmap builds the dialog right away, and the listener still gets
            // onAdUnavailable, the same end signal as the download paths.
            buildDialog();
            interstitialListener.onAdUnavailable();
        }
    }

    /**
     * Tries Chrome first by pinning the intent's package. If that throws
     * ActivityNotFoundException, the package is cleared so the system picks any viewer for the
     * link. FLAG_ACTIVITY_NEW_TASK lets the start work from a non-Activity context.
     */
    public static void openLink(InterstitialAd interstitialAd) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage("com.android.chrome");
        try {
            interstitialAd.context.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            intent.setPackage(null);
            interstitialAd.context.startActivity(intent);
        }
    }

    /**
     * context must be an Activity, because its window supplies the visible frame and the content
     * root. The minimum size is the visible frame times factors of 1, so a 1080x2200 frame gives a
     * view of at least 1080x2200 that covers the visible area.
     */
    public final void buildDialog() {
        Rect rectangle = new Rect();
        Window window = ((Activity) context).getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.sbo_fullscreen);
        ViewGroup viewGroup = window.getDecorView().findViewById(android.R.id.content);
        // The content root only supplies layout params here; attachToRoot is false, so the view is
        // not added to the activity.
        View dialogView = LayoutInflater.from(context).inflate(R.layout.ads, viewGroup, false);
        float widthSizeFactor = 1f;
        float heightSizeFactor = 1f;
        dialogView.setMinimumWidth((int) (rectangle.width() * widthSizeFactor));
        dialogView.setMinimumHeight((int) (rectangle.height() * heightSizeFactor));
        builder.setView(dialogView);
        // Each call replaces the dialog field, and showAd uses whichever dialog was built last.
        dialog = builder.create();
        ImageView imageView = dialogView.findViewById(R.id.interstitial);
        imageView.setImageBitmap(interstitialBitmap);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLink(InterstitialAd.this);
            }
        });
        ImageView dismissBtn = dialogView.findViewById(R.id.dismissButton);
        dismissBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Every dismissal, whether from the button or any other way, reports onAdClosed.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                listener.onAdClosed();
            }
        });
    }

    /**
     * Shows the dialog only when both the bitmap and the dialog exist. Otherwise it reports
     * onAdClosed at once, so the caller goes on as if an ad had been shown and closed.
     */
    public void showAd() {
        Log.d("ADLPG", "Show Inter : " + interstitialBitmap + ":" + dialog);
        if (interstitialBitmap == null || dialog == null) {
            if (listener != null) listener.onAdClosed();
        } else {
            dialog.show();
        }
    }


    /**
     * onAdUnavailable is sent on each constructor path, including after a successful download, so
     * it marks the end of loading rather than a failure.
     */
    public interface InterstitialListener {
        void onAdUnavailable();

        void onAdClosed();
    }

}
