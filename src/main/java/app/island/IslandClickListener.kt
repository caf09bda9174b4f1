package app.island

import android.view.View
import com.example.controlcenter.ui.fragments.island.ZenteNixFragment

/** The island screen's clicks; mode 19 is the customise sheet's back arrow, which closes it. */
class IslandClickListener(private val fragment: ZenteNixFragment, private val mode: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.infoDialog.dismiss()
    }
}
