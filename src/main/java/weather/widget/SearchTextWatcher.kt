/*
 * Debounces the location search: a text change cancels the search job held in the shared jobRef,
 * and afterTextChanged stores a new one launched in the fragment's lifecycleScope.
 */
package weather.widget

import android.text.Editable
import android.text.TextWatcher
import com.example.controlcenter.ui.fragments.wigets.weatherwidget.WidgetWeatherFragment
import kotlin.jvm.internal.Ref
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * @param jobRef holds the current search job across text-change callbacks
 */
class SearchTextWatcher(
    private val jobRef: Ref.ObjectRef<Job?>,
    private val f: WidgetWeatherFragment
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // This runs before afterTextChanged, so typing "Lo" quickly cancels the "L" search while
        // it is still inside its 500 ms delay.
        jobRef.element?.cancel(null)
    }

    override fun afterTextChanged(editable: Editable?) {
        jobRef.element = f.lifecycleScope.launch {
            f.launchSearch(editable)
        }
    }
}
