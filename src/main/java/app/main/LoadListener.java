package app.main;

import app.ads.RemoteConfigLoader;

import sa.zalsatix.autosa.SplashScreen;

/**
 * A class to pass listener to Splash screen.
 */
public class LoadListener implements RemoteConfigLoader.ConfigCallback {

    /**
     * Read by RemoteConfigLoader, which casts its callback to this class.
     */
    public final SplashScreen splash;

    public LoadListener(SplashScreen splashScreen) {
        this.splash = splashScreen;
    }
}
