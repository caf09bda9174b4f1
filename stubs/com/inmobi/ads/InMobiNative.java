// Stand-in for InMobi's InMobiNative (native ad); its calls are standin.InMobiAd's.
package com.inmobi.ads;

import standin.InMobiAd;

public class InMobiNative extends InMobiAd {
}
