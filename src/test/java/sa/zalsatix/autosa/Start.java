package sa.zalsatix.autosa;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/**
 * The start: Robolectric is the device. It starts the launcher activity with the Firebase stand-in
 * pointed at stubs/data, delivers the connectivity broadcast and prints what the splash shows.
 */
@Config(qualifiers = "th-rTH")
public class Start extends AppTestBase {
    @Test
    public void start() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        deliverConnectivity();
        System.out.println("status text: " + ((TextView) splash.findViewById(R.id.preloadText)).getText());
        System.out.println("begin button: " + shows(splash.findViewById(R.id.begin)));
        System.out.println("progress: " + shows(splash.findViewById(R.id.progressContainer)));
    }

    private static String shows(View view) {
        return view.getVisibility() == View.VISIBLE ? "shows" : "hidden";
    }
}
