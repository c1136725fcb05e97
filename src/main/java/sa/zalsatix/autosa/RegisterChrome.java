package sa.zalsatix.autosa;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;

import b.b.k.h;
import b.d.b.g;
import b.d.b.i;
import b.d.b.j;

import c.b.a.r.e_2;

import app.ads.AnimationHelper;
import app.ads.InterstitialAd;
import app.main.ChromeServiceConnection;

public class RegisterChrome extends h implements View.OnClickListener {


    public Context context;
    public j tabsSession;
    public b.d.b.h.a_2 tabsBuilder;
    public SharedPreferences preferences;
    public i serviceConnection;
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_chrome);
        context = this;
        preferences = getSharedPreferences ("THE_SAVE", 0);
        AnimationHelper.enabled = preferences.getBoolean("FIRST", true);
        final ImageView imageButton = (ImageView) findViewById(R.id.login_button);
        final ImageView registerButton = (ImageView) findViewById(R.id.reg_button);
        final Button formulaButton =  (Button) findViewById(R.id.formula);

        if (AnimationHelper.enabled) {
            imageButton.setVisibility(View.GONE);
        }
        a.a.b.b.a_2.a(this, "You cannot start a load on a not yet attached View or a Fragment where getActivity() " +
                "returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment " +
                "is destroyed).");
        c.b.a.j requestManager = c.b.a.b_2.a(this).g.a(this);
        Integer chipResource = R.drawable.ic_chip;
        c.b.a.i requestBuilder = new c.b.a.i(requestManager.b_4, requestManager, Drawable.class, requestManager.c_4);
        requestBuilder.G = chipResource;
        requestBuilder.J = true;
        c.b.a.n.f_2 signature = c.b.a.s.a_2.a(requestBuilder.B);
        requestBuilder.a((e_2) new e_2().a(signature)).a((ImageView) findViewById(R.id.chip));
        final View imageBg = findViewById(R.id.imageBG);
        final AlphaAnimation animation = new AlphaAnimation( 0, 1);
        animation.setDuration(600);
        animation.setStartOffset(0);
        imageBg.startAnimation(animation);

        AnimationHelper.startDelayedAnimation(this, findViewById(R.id.linearLayout), R.anim.fade_in_down, 600);
        AnimationHelper.startDelayedAnimation(this, findViewById(R.id.buttonContain), R.anim.fade_in_down, 800);
        AnimationHelper.startDelayedAnimation(this, findViewById(R.id.featuresLayout), R.anim.fade_in_up, 1000);
        AnimationHelper.startDelayedAnimation(this, formulaButton, R.anim.fade_in_up, 1200);

        imageButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        formulaButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        // ignore taps that come within a second of the previous one
        boolean tooSoon;
        if (SystemClock.elapsedRealtime() - AnimationHelper.lastClickTime < 1000) {
            tooSoon = true;
        } else {
            AnimationHelper.lastClickTime = SystemClock.elapsedRealtime();
            tooSoon = false;
        }
        if (tooSoon) return;
        if (view.getId() == R.id.formula) {
            Intent i = new Intent(this, Calculate.class);
            startActivity(i);
            return;
        }

        if (!g.a(this,"com.android.chrome",  serviceConnection = new ChromeServiceConnection(this))){
            launchChromeTab();
        }
    }

    public final void launchChromeTab() {
        tabsBuilder = new b.d.b.h.a_2(tabsSession);

        // custom tab colors
        int colorParam = getResources().getColor(R.color.colorPrimary);
        tabsBuilder.a.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", colorParam);
        tabsBuilder.a.putExtra("android.support.customtabs.extra.ENABLE_URLBAR_HIDING", true);

        // custom back button icon
        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.back);
        tabsBuilder.a.putExtra("android.support.customtabs.extra.CLOSE_BUTTON_ICON", icon);

        // adds a share item to the tab menu
        tabsBuilder.a.putExtra("android.support.customtabs.extra.SHARE_MENU_ITEM", true);
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //open Custom Tab
                preferences .edit().putBoolean("FIRST", false).apply();
                b.d.b.h customTabsIntent = tabsBuilder.a();
                customTabsIntent.a.setData(Uri.parse(InterstitialAd.link));
                b.h.f.a_2.a(context, customTabsIntent.a, customTabsIntent.b);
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
