package app.zentenix

/**
 * Emits a MusicMessage with empty fields and zero times, carrying only isPlaying.
 */
internal suspend fun emitEmptyMessage(isPlaying: Boolean) {
    DynamicMessageBus.channel.emit(MusicMessage("", "", "", null, 0L, 0L, "", isPlaying))
}
