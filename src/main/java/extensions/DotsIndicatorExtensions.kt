package extensions

import androidx.viewpager2.widget.ViewPager2
import com.tbuonomo.viewpagerdotsindicator.BaseDotsIndicator

/** dotsindicator 5's name for 4.2's setViewPager2, which the widget pickers call. */
fun BaseDotsIndicator.attachTo(viewPager2: ViewPager2) = setViewPager2(viewPager2)
