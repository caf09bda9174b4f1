/*
 * Holds one session identifier as an immutable data-class value.
 */
package ld

public data class SessionDetails(@JvmField val sessionId: String)
