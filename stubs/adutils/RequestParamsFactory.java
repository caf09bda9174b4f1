// Stand-in for the InMobi AdMob adapter's InMobiExtrasBuilder: a request's InMobi parameters are
// the mediation extras' strings plus the protocol under "tp"; the adapter sends no keywords.
package adutils;

import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;

import params.MediationParams;

public final class RequestParamsFactory {
    public static MediationParams create(Context context, String protocol, Bundle mediationExtras) {
        HashMap<String, String> map = new HashMap<>();
        if (mediationExtras != null) {
            for (String key : mediationExtras.keySet()) {
                map.put(key, mediationExtras.getString(key));
            }
        }
        map.put("tp", protocol);
        return new MediationParams(map, "");
    }
}
