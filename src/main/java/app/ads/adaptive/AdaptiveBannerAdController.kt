package app.ads.adaptive

import app.ads.banner.BannerAdEvents
import app.ads.banner.BannerAdState

/** An adaptive banner slot; see BannerAdController. */
class AdaptiveBannerAdController(val state: BannerAdState, val listener: BannerAdEvents)
