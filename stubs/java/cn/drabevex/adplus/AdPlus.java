// Stand-in for the maker's ad library (no ad service here): loads no ads.
package cn.drabevex.adplus;

import android.app.Activity;
import android.view.ViewGroup;

public class AdPlus {
    public interface AdListener {
    }

    public void loadBannerAd(Activity activity, ViewGroup container, AdListener listener) {
    }

    public void loadInterstitialAd(Activity activity, AdListener listener) {
    }

    public void loadNativeAd(Activity activity, ViewGroup container, AdListener listener) {
    }
}
