package jalvevio

import androidx.recyclerview.widget.GridLayoutManager
import com.example.controlcenter.models.Widgets
import com.example.controlcenter.models.WidgetsSize

/** Spans of the catalogue grid (two columns): a small widget takes one, the others a full row. */
internal class ConsentGatheringListener(private val widgets: List<Widgets>) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int =
        if (widgets[position].size == WidgetsSize.SMALL) 1 else 2
}
