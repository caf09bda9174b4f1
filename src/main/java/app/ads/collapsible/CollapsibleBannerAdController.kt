package app.ads.collapsible

import app.ads.banner.BannerAdEvents
import app.ads.banner.BannerAdState

/** A collapsible banner slot; see BannerAdController. */
class CollapsibleBannerAdController(val state: BannerAdState, val listener: BannerAdEvents)
