package sa.zalsatix.autosa;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsServiceConnection;
import androidx.browser.customtabs.CustomTabsSession;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;

import app.ads.AnimationHelper;
import app.ads.InterstitialAd;
import app.main.ChromeServiceConnection;

public class RegisterChrome extends AppCompatActivity implements View.OnClickListener {


    public Context context;
    public CustomTabsSession tabsSession;
    public CustomTabsIntent.Builder tabsBuilder;
    public SharedPreferences preferences;
    public CustomTabsServiceConnection serviceConnection;
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_chrome);
        context = this;
        preferences = getSharedPreferences ("THE_SAVE", MODE_PRIVATE);
        AnimationHelper.firstRun = preferences.getBoolean("FIRST", true);
        final ImageView loginButton = (ImageView) findViewById(R.id.login_button);
        final ImageView registerButton = (ImageView) findViewById(R.id.reg_button);
        final Button formulaButton =  (Button) findViewById(R.id.formula);

        if (AnimationHelper.firstRun) {
            loginButton.setVisibility(View.GONE);
        }
        Glide.with(this).load(R.drawable.ic_chip).into((ImageView) findViewById(R.id.chip));
        final View imageBg = findViewById(R.id.imageBG);
        final AlphaAnimation animation = new AlphaAnimation( 0, 1);
        animation.setDuration(600);
        animation.setStartOffset(0);
        imageBg.startAnimation(animation);

        AnimationHelper.startDelayedAnimation(this, findViewById(R.id.linearLayout), R.anim.fade_in_down, 600);
        AnimationHelper.startDelayedAnimation(this, findViewById(R.id.buttonContain), R.anim.fade_in_down, 800);
        AnimationHelper.startDelayedAnimation(this, findViewById(R.id.featuresLayout), R.anim.fade_in_up, 1000);
        AnimationHelper.startDelayedAnimation(this, formulaButton, R.anim.fade_in_up, 1200);

        loginButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        formulaButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        // ignore taps that come within a second of the previous one
        if (SystemClock.elapsedRealtime() - AnimationHelper.lastClickTime < 1000) return;
        AnimationHelper.lastClickTime = SystemClock.elapsedRealtime();
        if (view.getId() == R.id.formula) {
            Intent i = new Intent(this, Calculate.class);
            startActivity(i);
            return;
        }

        if (!CustomTabsClient.bindCustomTabsService(this,"com.android.chrome",  serviceConnection = new ChromeServiceConnection(this))){
            launchChromeTab();
        }
    }

    public final void launchChromeTab() {
        tabsBuilder = new CustomTabsIntent.Builder(tabsSession);

        // custom tab colors
        int colorParam = getResources().getColor(R.color.colorPrimary);
        tabsBuilder.setToolbarColor(colorParam);
        tabsBuilder.enableUrlBarHiding();

        // custom back button icon
        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.back);
        tabsBuilder.setCloseButtonIcon(icon);

        // adds a share item to the tab menu
        tabsBuilder.addDefaultShareMenuItem();
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //open Custom Tab
                preferences .edit().putBoolean("FIRST", false).apply();
                CustomTabsIntent customTabsIntent = tabsBuilder.build();
                customTabsIntent.intent.setData(Uri.parse(InterstitialAd.link));
                ContextCompat.startActivity(context, customTabsIntent.intent, customTabsIntent.startAnimationBundle);
                overridePendingTransition(0, 0);
                finish();
            }
        }, 500);

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (serviceConnection != null) unbindService(serviceConnection);
    }

}
