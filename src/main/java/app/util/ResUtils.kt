package app.util

import androidx.core.content.ContextCompat
import com.app.core.base.BaseApplication

/** Resource look-ups through the application context. */
object ResUtils {
    fun getColor(resId: Int): Int = ContextCompat.getColor(BaseApplication.context, resId)
}
