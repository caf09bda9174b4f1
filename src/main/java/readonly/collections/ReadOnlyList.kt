package readonly.collections

import iterators.ReadOnlyIterator

@Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
public abstract class ReadOnlyList<E> : ReadOnlyCollection<E>(), List<E> {
    /**
     * Returns a read-only [ListIterator] for iterating over the elements of this list.
     */
    override fun listIterator(): ListIterator<E> = ReadOnlyListIterator(this, 0)

    /**
     * Returns a read-only [ListIterator] for iterating over the elements of this list.
     */
    override fun listIterator(index: Int): ListIterator<E> = ReadOnlyListIterator(this, index)

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is List<*>) {
            return false
        }
        // Because the sizes match, otherIterator.next() cannot run out during the loop below.
        if (size != other.size) {
            return false
        }

        val thisIterator = this.iterator()
        val otherIterator = other.iterator()
        while (thisIterator.hasNext()) {
            if (thisIterator.next() != otherIterator.next()) {
                return false
            }
        }

        return true
    }

    /**
     * This uses the java.util.List hash formula, so it agrees with other lists holding the same
     * elements. For example, [1, 2] gives (31*1+1)*31+2 = 994.
     */
    override fun hashCode(): Int {
        var hashCode = 1

        for (element in this) {
            hashCode = hashCode * 31 + (element?.hashCode() ?: 0)
        }

        return hashCode
    }

    override fun indexOf(element: E): Int {
        var index = 0
        for (item in this) {
            // Uses equals(), and a null element matches a null item.
            if (item == element) {
                return index
            }
            index++
        }
        return -1
    }

    override fun iterator(): Iterator<E> = ReadOnlyIterator(this, 0)

    override fun lastIndexOf(element: E): Int {
        val iterator = listIterator(size)
        while (iterator.hasPrevious()) {
            if (iterator.previous() == element) {
                // After previous(), nextIndex() is the index of the element just returned.
                return iterator.nextIndex()
            }
        }
        return -1
    }

    /**
     * Returns a view of the portion of this list between the specified [fromIndex] or [toIndex].
     * Any changes in the parent list are reflected in the returned list.
     */
    override fun subList(fromIndex: Int, toIndex: Int): List<E> = ReadOnlySubList(this, fromIndex, toIndex)

}
