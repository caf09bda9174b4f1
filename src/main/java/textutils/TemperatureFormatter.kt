package textutils

/** Cuts a temperature text to its first characters ("23.7" to "23" with 2). */
object TemperatureFormatter {
    fun shorten(length: Int, text: String): String = text.take(length)
}
