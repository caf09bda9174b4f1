// Stand-in for the InMobi AdMob adapter's InMobiExtras: the parameters and keywords an InMobi
// request carries.
package params;

import java.util.HashMap;

public final class MediationParams {
    public final HashMap<String, String> extras;
    public final String keywords;

    public MediationParams(HashMap<String, String> extras, String keywords) {
        this.extras = extras;
        this.keywords = keywords;
    }
}
