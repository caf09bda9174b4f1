package stream

/** What SourceWrapper writes its copy into; release() gives up an unfinished copy. */
interface StreamAllocation {
    fun release()
}
