/*
 * Handles broadcasts by reading the active network and passing whether it is connected or
 * connecting to SplashScreen.onConnectionChecked, with the splash held by the listener. Nothing
 * happens until a listener is assigned, and that listener must be a ConnectivityListener or the
 * cast fails.
 */
package app.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.main.ConnectivityListener;
import sa.zalsatix.autosa.SplashScreen;

/**
 * Receiver class for checking Network connectivity.
 * It passes whether the network is connected or connecting to the splash screen.
 */
public class NetworkReceiver extends BroadcastReceiver {

    public ConnectivityCallback listener;
    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener == null) return;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service or no active network counts as disconnected.
        NetworkInfo networkInfo = connectivityManager != null ?
                connectivityManager.getActiveNetworkInfo() : null;
        Boolean isConnected = networkInfo != null && networkInfo.isConnectedOrConnecting();
        SplashScreen.onConnectionChecked(((ConnectivityListener) listener).splash, isConnected);
    }

    public interface ConnectivityCallback {
    }

}
