// Stand-in for InMobi's InMobiInterstitial (interstitial ad); its calls are standin.InMobiAd's.
package com.inmobi.ads;

import standin.InMobiAd;

public class InMobiInterstitial extends InMobiAd {
}
