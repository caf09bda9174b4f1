// Stand-in for InMobi's InMobiBanner (banner ad); its calls are standin.InMobiAd's.
package com.inmobi.ads;

import standin.InMobiAd;

public class InMobiBanner extends InMobiAd {
}
