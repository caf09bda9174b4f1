package jalvevio

import com.example.controlcenter.ui.fragments.wigets.jalvevio.JalveVioFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** While the catalogue is created, its widget grid and its category chips are collected side by side. */
@Suppress("FunctionName")
internal fun WidgetsLifecycleBlock(fragment: JalveVioFragment): suspend CoroutineScope.() -> Unit = {
    launch { collectWidgets(fragment) }
    launch { collectCategories(fragment) }
}
