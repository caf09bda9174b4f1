/*
 * Pairs a mutex with an optional session subscriber, which is null until assigned.
 */
package ld

import com.google.firebase.sessions.api.SessionSubscriber
import kotlinx.coroutines.sync.Mutex

public data class Dependency(
    @JvmField public val mutex: Mutex,
    @JvmField public var subscriber: SessionSubscriber? = null
)
