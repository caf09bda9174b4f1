/*
 * Shows a fixed window of another read-only list, shifting each index by the offset before reading
 * from the source.
 */
package readonly.collections

import bounds.checkRangeBounds
import java.util.RandomAccess

class ReadOnlySubList<E>(
    private val source: ReadOnlyList<E>,
    private val offset: Int,
    toIndex: Int
) : ReadOnlyList<E>(), RandomAccess {

    init {
        // The window is checked against the source's size before the length is derived.
        checkRangeBounds(offset, toIndex, source.size)
    }

    /**
     * The length is fixed when the list is built; for example, offset 2 with toIndex 5 gives 3.
     */
    private val length = toIndex - offset

    override val size: Int
        get() = length

    override fun get(index: Int): E {
        if (index !in 0 until length)
            throw IndexOutOfBoundsException("index: $index, size: $length")
        // With offset 2, index 1 reads source[3].
        return source[offset + index]
    }
}
