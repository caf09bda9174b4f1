package coroutines

/** A finished coroutine's Deferred, whose result a future is completed with. */
typealias ResultHolder = kotlinx.coroutines.Deferred<Any?>
