package callbacks

/** What a back-press handler added with OnBackPressedDispatcher.addCallback receives. */
typealias BackPressEvent = androidx.activity.OnBackPressedCallback
