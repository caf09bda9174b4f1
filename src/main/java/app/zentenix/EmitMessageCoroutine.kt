package app.zentenix

import com.example.controlcenter.zentenix.DynamicMessage

/**
 * Suspends until the given message is emitted on the bus channel.
 */
internal suspend fun emitMessage(message: DynamicMessage) {
    DynamicMessageBus.channel.emit(message)
}
