package sa.zalsatix.autosa;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.InterstitialAd;
import app.main.CalculateWebClient;
import app.main.NullAdCallback;

public class Calculate extends AppCompatActivity {

    public static String homeUrl = "";
    public WebView webView;
    public InterstitialAd adFooter;
    public int pageStartCount = 0;

    @Override
    public void onBackPressed() {
        if (!webView.canGoBack())
            super.onBackPressed();
        else
            webView.goBack();
    }




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calculate);

        webView = (WebView) findViewById(R.id.webHTML);
        webView.setWebViewClient(new CalculateWebClient(this));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(homeUrl );

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!webView.canGoBack())
                    Calculate.super.onBackPressed();
                else
                    webView.goBack();
            }
        });
        adFooter = new InterstitialAd(this, findViewById(R.id.AdMobFooter),new NullAdCallback(Calculate.this));
    }
}
