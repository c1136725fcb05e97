/*
 * Reads the ads document from Firestore and copies its fields into the static settings of
 * InterstitialAd and Calculate. The read starts in the constructor and its result arrives later on
 * a listener, so those statics keep their current values until it completes. Whether the read
 * succeeds or fails, SplashScreen.onConfigLoaded is called with the callback's splash when a
 * callback was given, so the splash moves on in both cases.
 */
package app.ads;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import app.main.LoadListener;
import sa.zalsatix.autosa.Calculate;
import sa.zalsatix.autosa.SplashScreen;

/**
 * Loads the Ad settings from the Firestore document "sbo/ads".
 */
public class RemoteConfigLoader {

    /**
     * When non-null, this must be a LoadListener, because both result paths cast it to reach the
     * splash.
     */
    public final ConfigCallback callback;
    public RemoteConfigLoader( ConfigCallback configCallback)
    {
        this.callback = configCallback;

        FirebaseFirestore mFirestore = FirebaseFirestore.getInstance();
        DocumentReference mDocRef = mFirestore.collection("sbo").document("ads");
        mDocRef.get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
            @Override
            public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                if (task.isSuccessful()) {
                    DocumentSnapshot document = task.getResult();
                    // This text is logged when the document does not exist; in that case no
                    // setting changes and only the splash is notified.
                    String data = "No such document";
                    if (document.exists()) {
                        // An absent ad field keeps its default; an absent baccarat is stored as null.
                        if (document.contains("showads")) InterstitialAd.showAds = document.get("showads", Boolean.class);
                        if (document.contains("banner")) InterstitialAd.bannerId = document.get("banner", String.class);
                        if (document.contains("inter")) InterstitialAd.interId = document.get("inter", String.class);
                        if (document.contains("link")) InterstitialAd.link = document.get("link", String.class);
                        Calculate.homeUrl = document.get("baccarat", String.class);
                        // The log lists the five settings one per line in the order showAds,
                        // banner id, interstitial id, link and home URL.
                        data = InterstitialAd.showAds + "\n" + InterstitialAd.bannerId + "\n" + InterstitialAd.interId + "\n" +
                                InterstitialAd.link + "\n" + Calculate.homeUrl + "\n";
                    }
                    if(callback != null)
                    {
                        LoadListener loadListener = (LoadListener) callback;
                        Log.d("SAB", "Loaded : " + data);
                        SplashScreen.onConfigLoaded(loadListener.splash);
                    }
                } else {
                    if(callback != null)
                    {
                        LoadListener loadListener = (LoadListener) callback;
                        Log.d("SAB", "Failed : ");
                        SplashScreen.onConfigLoaded(loadListener.splash);
                    }
                    // The failure reason is logged only after the splash has been notified, so
                    // loading goes on with the settings unchanged.
                    Log.d("FB", "get failed with ", task.getException());
                }
            }
        });
    }

    public interface ConfigCallback {
    }

}
