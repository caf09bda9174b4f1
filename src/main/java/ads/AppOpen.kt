package ads

/**
 * Whether the app-open ad may show when the app comes to the foreground. Screens that must not be
 * covered (splash, premium, permission requests) switch it off while they are shown.
 */
var appOpenEnabled = true
