package app.permissions

import android.content.DialogInterface
import com.example.controlcenter.ui.fragments.wigets.weatherwidget.WidgetWeatherFragment

/**
 * Cancel of a screen's sheet, by kind: 2 is the weather screen's location sheet, whose search
 * query is cleared so that the sheet opens empty next time.
 */
internal class DialogCancelListener(private val target: Any, private val kind: Int) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {
        when (kind) {
            2 -> (target as WidgetWeatherFragment).locationBinding.searchEditText.setText("")
        }
    }
}
