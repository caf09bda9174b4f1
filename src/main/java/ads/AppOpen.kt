package ads

import app.ads.AppOpenAdManager

/**
 * Whether the app-open ad may show when the app comes to the foreground (AppOpenAdManager's flag,
 * under the name the splash uses). Screens that must not be covered (splash, premium, permission
 * requests) switch it off while they are shown.
 */
var appOpenEnabled: Boolean by AppOpenAdManager.Companion::appOpenEnabled
