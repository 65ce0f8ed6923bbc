/*
 * Common AppCompatActivity base whose helpers each screen calls itself: setupScreen in onCreate,
 * prepareAds before showAd, and loadBanner with a layout to fill. The interstitial is held per
 * activity, so showAd does nothing until prepareAds has run on the same instance and the ad
 * reports that it has loaded.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;

import ads.BannerAdView;
import ads.InterstitialAd;

/**
 * Base of the photo screens: the per-screen set-up, the banner and the interstitial ad shown
 * between screens.
 */
public class BaseActivity extends AppCompatActivity {
    private InterstitialAd interstitialAd;

    /** The photo screens are laid out for portrait only. */
    public void setupScreen() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /** Loads the interstitial that showAd() shows later. */
    public void prepareAds() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.loadAd();
    }

    /** Puts a banner into the given layout. */
    public void loadBanner(Context context, LinearLayout bannerLayout) {
        // Each call adds a new banner, so two calls with the same layout show two banners.
        bannerLayout.addView(new BannerAdView(context));
    }

    /** Shows the interstitial when one has loaded. */
    public void showAd() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }
}
