/*
 * Cases 0 and 1 test equality with text; other indexes prepend text to the input.
 */
package app.callbacks

class TextMatcher(
    val text: String,
    val caseIndex: Int,
) : (Any?) -> Any {

    override fun invoke(p1: Any?): Any = when (caseIndex) {
        0 -> (p1 as String?) == text
        1 -> (p1 as Pair<*, *>).second == text
        else -> text + (p1 as String)
    }
}
