package navigation

/** The other package name callers use for db.NavigationHelper. */
typealias NavigationHelper = db.NavigationHelper
