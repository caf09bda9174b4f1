// Stand-in for the InMobi AdMob adapter's InMobiBannerWrapper: the banner a load goes to.
package holders;

import com.inmobi.ads.InMobiBanner;

public final class BannerHolder {
    public InMobiBanner banner;
}
