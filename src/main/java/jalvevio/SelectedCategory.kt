package jalvevio

import com.example.controlcenter.models.WidgetCategory
import com.example.controlcenter.models.WidgetItem

/** The handlers' setter form of WidgetItem.selectedCategory. */
internal fun WidgetItem.Companion.setSelectedCategory(category: WidgetCategory) {
    WidgetItem.selectedCategory = category
}
