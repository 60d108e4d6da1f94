// Stand-in for Google Mobile Ads, which no registry here serves. No ad is ever served.
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdRequest;

public interface RewardedVideoAd {
    void loadAd(String adUnitId, AdRequest adRequest);

    void show();

    void destroy();
}
