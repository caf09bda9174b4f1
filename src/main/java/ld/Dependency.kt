package ld

import com.google.firebase.sessions.api.SessionSubscriber as j_2
import kotlinx.coroutines.sync.Mutex as a_2

/**
 * Equality compares both mutex and subscriber. subscriber starts null and can change later.
 */
public data class Dependency(
    @JvmField public val mutex: a_2,
    @JvmField public var subscriber: j_2? = null
)
