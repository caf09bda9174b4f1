// Stand-in for Google Mobile Ads' AdActivity, the activity full-screen ads run in. The stand-in ads
// never start it; the app only tests activities against it.
package com.google.android.gms.ads;

import android.app.Activity;

public class AdActivity extends Activity {
}
