package futures

import java.util.concurrent.CompletableFuture

/**
 * The completer of a future that a coroutine settles (ActionCallback kind 1): the pending future,
 * a tag naming it and the future cancelled along with it. The references are dropped once the
 * future has taken an outcome; attemptedSetting records that an outcome was offered.
 */
class TaskState(@JvmField var tag: Any?, @JvmField var future: PendingFuture?) {
    @JvmField
    var attemptedSetting = false

    @JvmField
    var cancellationFuture: CompletableFuture<Void?>? = CompletableFuture()
}

/** The future handed out to the caller; delegate takes the first outcome only. */
class PendingFuture(@JvmField val delegate: SettableFuture = SettableFuture())

class SettableFuture : CompletableFuture<Any?>() {
    fun set(value: Any?): Boolean = complete(value)

    fun setException(error: Throwable): Boolean = completeExceptionally(error)
}
