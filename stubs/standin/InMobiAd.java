// Shared by the InMobi ad stand-ins (InMobiBanner, InMobiInterstitial, InMobiNative): the request
// calls the app's mediation adapters make. There is no InMobi server here and the app sets no
// InMobi listener, so a load has nothing to fetch and no one to tell: these calls do nothing.
package standin;

import java.util.Map;

public abstract class InMobiAd {
    public void setExtras(Map<String, String> extras) {
    }

    public void setKeywords(String keywords) {
    }

    public void load() {
    }
}
