package common.core.util.helper

import android.app.Activity
import android.view.View
import com.gyf.immersionbar.ImmersionBar

/** Status-bar handling for screens that draw their own title bar under a see-through status bar. */
object StatusBarUtils {

    /** Adds the status bar's height to the view's top padding (once, however often it is called). */
    @JvmStatic
    fun setStatusBarPadding(activity: Activity, view: View) = ImmersionBar.setTitleBar(activity, view)

    @JvmStatic
    fun setTranslucentStatusBar(activity: Activity) = ImmersionBar.with(activity).transparentStatusBar().init()
}
