// Stand-in for the Google Mobile Ads service (com.google.android.gms.ads), which is not served here:
// only what HomeActivity calls. An interstitial loads at once; show() ends it at once, as if the user
// closed it, so it is no longer loaded and its listener's onAdClosed() runs.
package com.google.android.gms.ads

import android.content.Context

object MobileAds {
    fun initialize(context: Context, listener: () -> Unit) = listener()

    fun initialize(context: Context, appId: String) {}
}

class AdRequest {
    class Builder {
        fun build() = AdRequest()
    }
}

open class AdListener {
    open fun onAdClosed() {}
}

class InterstitialAd(context: Context) {
    var adUnitId = ""
    var adListener = AdListener()
    var isLoaded = false
        private set

    /**
     * Ignores adUnitId; the real InterstitialAd throws when loadAd runs before adUnitId is set.
     */
    fun loadAd(request: AdRequest) {
        isLoaded = true
    }

    fun show() {
        if (isLoaded) {
            isLoaded = false
            adListener.onAdClosed()
        }
    }
}
