package app.permissions2

/** The same base under the name the permission callbacks use. */
typealias BaseControlFragment = PermissionFragment
