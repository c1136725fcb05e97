package app.main;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import sa.zalsatix.autosa.Calculate;
import sa.zalsatix.autosa.R;

/**
 * A WebView client that shows the interstitial Ad on every third page load and hides the
 * progress bar once a page has finished.
 */
public class CalculateWebClient extends WebViewClient
{
    public final Calculate activity;
    public CalculateWebClient(Calculate calculate) {
        this.activity = calculate;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Every page start is counted, so the interstitial is shown on the third, sixth, ninth
        // load and so on.
        ++activity.pageStartCount;
        if (activity.pageStartCount % 3 == 0) {
            activity.adFooter.showAd();
        }
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The progress bar is hidden only once at least one page start has been counted.
        if (activity.pageStartCount > 0) {
            activity.findViewById(R.id.progressBar).setVisibility(View.GONE);
        }
    }
}
