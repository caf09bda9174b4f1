package app.ui.listeners

import android.widget.Toast
import com.example.controlcenter.ui.fragments.home.background.PreviewImagesFragment
import kotlinx.coroutines.CoroutineScope

/** Tells the user how applying a background went (a short toast), on the scope's thread. */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun SetImageCoroutine(fragment: PreviewImagesFragment, message: String, unused: Any?): suspend CoroutineScope.() -> Unit = {
    fragment.context?.let { Toast.makeText(it, message, Toast.LENGTH_SHORT).show() }
}
