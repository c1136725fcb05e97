package sa.zalsatix.autosa;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import c.d.m1;

import app.main.ConnectivityListener;
import app.main.LoadListener;
import app.main.SplashAdListener;
import app.ads.InterstitialAd;
import app.ads.NetworkReceiver;
import app.ads.RemoteConfigLoader;

import java.util.Locale;

public class SplashScreen extends AppCompatActivity {

    public Context context;
    public InterstitialAd interstitialAd;
    public NetworkReceiver connectivityReceiver;
    public TextView statusText;

    public static void resetToBeginState(SplashScreen splashScreen) {
        splashScreen.findViewById(R.id.progressContainer).setVisibility(View.GONE);
        splashScreen.findViewById(R.id.begin).setVisibility(View.VISIBLE);
        splashScreen.statusText.setVisibility(View.VISIBLE);
        splashScreen.statusText.setText(splashScreen.getString(R.string.note));
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        context = this;
        findViewById(R.id.begin).setVisibility(View.GONE);
        findViewById(R.id.begin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String localLang = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        ? LocaleList.getDefault().toString()
                        : Locale.getDefault().toString();
                if (localLang.contains("th_") && !InterstitialAd.bannerId.equals("") && !InterstitialAd.showAds) {
                    startActivity(new Intent(context, RegisterChrome.class));
                    finish();
                } else {
                    interstitialAd.showAd();
                }
            }
        });
        statusText = (TextView) findViewById(R.id.preloadText);
        m1.f_2 config = m1.d(this);
        config.i = false;
        config.j = m1.r.Notification;
        config.g = true;
        if (m1.F.i)
            config.j = m1.F.j;
        m1.F = config;
        Context appContext = config.a;
        config.a = null;
        try {
            Bundle metaData = appContext.getPackageManager().getApplicationInfo(appContext.getPackageName(), PackageManager.GET_META_DATA).metaData;
            String projectNumber = metaData.getString("onesignal_google_project_number");
            m1.a(appContext, projectNumber != null && projectNumber.length() > 4 ? projectNumber.substring(4) : projectNumber,
                    metaData.getString("onesignal_app_id"), m1.F.b, m1.F.c_4);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        connectivityReceiver = new NetworkReceiver();
        connectivityReceiver.listener = new ConnectivityListener(this);
    }



    public static void onConnectionChecked(SplashScreen splashScreen, Boolean connectionActive) {
        splashScreen.findViewById(R.id.progressContainer).setVisibility(View.VISIBLE);
        splashScreen.findViewById(R.id.begin).setVisibility(View.GONE);
        splashScreen.statusText.setVisibility(View.VISIBLE);
        splashScreen.statusText.setText(splashScreen.getResources().getString(R.string.prepare)
        );
        if (connectionActive)
            new RemoteConfigLoader(new LoadListener(splashScreen));
        else {
            splashScreen.statusText.setVisibility(View.GONE);
            Toast.makeText(splashScreen.getApplicationContext(),
                    "Apologize! This application requires an internet connection.", Toast.LENGTH_LONG).show();
            splashScreen.findViewById(R.id.progressContainer).setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        unregisterReceiver(connectivityReceiver);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(connectivityReceiver, filter);
    }

    public static void onConfigLoaded(SplashScreen splashScreen) {
        initInterstitialAd(splashScreen);
    }

    public static void initInterstitialAd(SplashScreen splashScreen) {
        splashScreen.interstitialAd = new InterstitialAd(splashScreen, null, new SplashAdListener(splashScreen));
    }
}
