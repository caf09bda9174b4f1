package app.tasks2

/**
 * The owner FirebaseInit logs for: its tag heads each log line.
 */
class ServiceHost(val tag: String)
