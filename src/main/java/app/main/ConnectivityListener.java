package app.main;

import app.ads.NetworkReceiver;

import sa.zalsatix.autosa.SplashScreen;

/**
 * A class to pass listener to Splash screen.
 */
public class ConnectivityListener implements NetworkReceiver.ConnectivityCallback {

    /**
     * Read by NetworkReceiver, which casts its listener to this class.
     */
    public final SplashScreen splash;

    public ConnectivityListener(SplashScreen splashScreen)
    {
        this.splash = splashScreen;
    }
}
