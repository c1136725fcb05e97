package sa.zalsatix.autosa;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ads.AnimationHelper;
import app.ads.InterstitialAd;

/** Puts the app's statics back to their defaults and points the Firebase stand-in at stubs/data. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    public Application application;

    @Before
    public void resetApp() {
        application = RuntimeEnvironment.getApplication();
        System.setProperty("firebase.dir", "stubs/data");
        InterstitialAd.showAds = false;
        InterstitialAd.link = "http://localhost:8080/";
        InterstitialAd.bannerId = "";
        InterstitialAd.interId = "";
        InterstitialAd.interstitialBitmap = null;
        Calculate.homeUrl = "";
        AnimationHelper.lastClickTime = 0;
    }

    /** The device's part: the connectivity broadcast, delivered with all that follows it. */
    public void deliverConnectivity() {
        application.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
    }

    /** The next activity the app started, as the device would receive it. */
    public Intent nextStarted() {
        return shadowOf(application).getNextStartedActivity();
    }

    /** Glide decodes on its own threads: waits up to five seconds for its image to reach the view. */
    public static Drawable glideLoaded(ImageView view) throws InterruptedException {
        for (int i = 0; i < 100 && view.getDrawable() == null; i++) {
            Thread.sleep(50);
            idle();
        }
        return view.getDrawable();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
