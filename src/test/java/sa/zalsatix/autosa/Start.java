package sa.zalsatix.autosa;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The start: Robolectric is the device. It starts the launcher activity with the Firebase stand-in
 * pointed at stubs/data, delivers the connectivity broadcast and prints what the splash shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "th-rTH")
public class Start {
    @Test
    public void start() {
        System.setProperty("firebase.dir", "stubs/data");
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("status text: " + ((TextView) splash.findViewById(R.id.preloadText)).getText());
        System.out.println("begin button: " + shows(splash.findViewById(R.id.begin)));
        System.out.println("progress: " + shows(splash.findViewById(R.id.progressContainer)));
    }

    private static String shows(View view) {
        return view.getVisibility() == View.VISIBLE ? "shows" : "hidden";
    }
}
