package valnonia

import android.content.Context
import androidx.fragment.app.Fragment
import app.adapters.WidgetsDetailAdapter
import com.example.controlcenter.ui.fragments.wigets.widgetsdetails.ValnoNiaFragment

/** Base of the widget details screen: injects its pager adapter. */
abstract class BaseWidgetFragment : Fragment() {
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (this as ValnoNiaFragment).widgetsDetailAdapter = WidgetsDetailAdapter()
    }
}
