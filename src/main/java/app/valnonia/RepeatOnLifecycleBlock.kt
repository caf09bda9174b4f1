package app.valnonia

import com.example.controlcenter.ui.fragments.wigets.widgetsdetails.ValnoNiaFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** While the details screen is created, its two lists are collected side by side. */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun RepeatOnLifecycleBlock(fragment: ValnoNiaFragment, unused: Any?): suspend CoroutineScope.() -> Unit = {
    launch { collectWidgetsList(fragment) }
    launch { collectSortedList(fragment) }
}
