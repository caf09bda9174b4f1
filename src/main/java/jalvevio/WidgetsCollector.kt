/*
 * Applies flow emissions to the widgets screen. Mode 0 takes the category-to-widgets map and fills
 * the two-column widget grid with animation. Any other mode takes the category list and refreshes
 * the category adapter. Empty values are ignored, so the initial empty StateFlow values and empty
 * filter results leave the screen unchanged. Each non-empty emission rebuilds the layout manager
 * and adapter wrappers around the fragment's widgetsAdapter.
 */
package jalvevio

import android.util.Log
import android.view.animation.OvershootInterpolator
import androidx.recyclerview.widget.GridLayoutManager
import com.example.controlcenter.models.WidgetCategory
import com.example.controlcenter.models.WidgetItem
import com.example.controlcenter.models.Widgets
import com.example.controlcenter.models.WidgetsSize
import com.example.controlcenter.ui.activities.MainActivity
import com.example.controlcenter.ui.fragments.wigets.jalvevio.JalveVioFragment
import kotlinx.coroutines.flow.FlowCollector
import jp.wasabeef.recyclerview.adapters.AlphaInAnimationAdapter
import jp.wasabeef.recyclerview.adapters.AnimationAdapter
import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter

internal class WidgetsCollector (
    private val fragment: JalveVioFragment,
    private val mode: Int
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        when (mode) {
            0 -> {
                // This is an unchecked cast: mode 0 must be used only with widgetsMapFlow, or
                // later reads fail.
                val it = value as Map<WidgetCategory, List<Widgets>>
                if (!it.isEmpty()) {
                    Log.i("MY_WIDGET_TAG", "setUpWidgetsRecyclerView: inside setUpWidgetsRecyclerView")
                    val mainActivity = fragment.activity as? MainActivity
                    if (mainActivity != null) {
                        // Every category's list is merged into one. For {A:[w1,w2], B:[w2]} the
                        // result is [w1,w2,w2], because a widget in two categories appears twice.
                        // WEATHER_LARGE widgets are then removed.
                        var container: List<Widgets> = it.values.flatten()
                        val filteredList = container.filter { widget ->
                            widget.size != WidgetsSize.WEATHER_LARGE
                        }
                        container = filteredList
                        val gridLayoutManager = GridLayoutManager(mainActivity, 2).apply {
                            // The span lookup gets the same filtered list the adapter is given, so
                            // grid positions match adapter items.
                            spanSizeLookup = ConsentGatheringListener(container)
                        }
                        fragment.binding.widgetsRecyclerView.setLayoutManager(gridLayoutManager)

                        // Animated adapter: duration, interpolator, first-only flag
                        val animationAdapter: AnimationAdapter = AlphaInAnimationAdapter(fragment.widgetsAdapter).apply {
                            setDuration(1000)
                            setInterpolator(OvershootInterpolator())
                            setFirstOnly(false)
                        }
                        fragment.binding.widgetsRecyclerView.setAdapter(ScaleInAnimationAdapter(animationAdapter))
                        val widgetAdapter = fragment.widgetsAdapter
                        Log.d("TEST_TAG", "weather: $container")
                        val list = container
                        // The contents are replaced in place on the shared adapter, and the full
                        // refresh redraws every row.
                        widgetAdapter.items.clear()
                        widgetAdapter.items.addAll(list)
                        widgetAdapter.notifyDataSetChanged()
                    }
                }
            }
            else -> {
                val it = value as List<WidgetItem>
                if (it.isNotEmpty()) {
                    Log.i("MY_WIDGET_TAG", "setUpCategoryRecyclerView:inside  ")

                    val categoryAdapter = fragment.widgetsCategoryAdapter
                    // Unlike mode 0, this reuses the category adapter and changes only its items.
                    categoryAdapter.items.clear()
                    categoryAdapter.items.addAll(it)
                    categoryAdapter.notifyDataSetChanged()
                }

            }
        }
    }
}
