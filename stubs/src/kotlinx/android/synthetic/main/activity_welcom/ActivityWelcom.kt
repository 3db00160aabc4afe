// Stand-in for the kotlin-android-extensions synthetic view accessors of activity_welcom (a Gradle-only compiler plugin).
package kotlinx.android.synthetic.main.activity_welcom

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import com.belnelio.dujiaoshoujiaoyu.R

val Activity.viewPager: ViewPager get() = findViewById<ViewPager>(R.id.viewPager)!!
val Activity.btn_go: View get() = findViewById<View>(R.id.btn_go)!!
val Activity.layout_point: LinearLayout get() = findViewById<LinearLayout>(R.id.layout_point)!!
