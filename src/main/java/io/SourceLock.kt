package io

/** The monitor a source's failure handling holds while it reacts to an I/O error. */
class SourceLock
