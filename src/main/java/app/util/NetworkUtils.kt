/*
 * Asks the connectivity service of the application context whether the active network is
 * connected.
 */
package app.util

import android.content.Context
import android.net.ConnectivityManager
import com.app.core.base.BaseApplication

/** Connectivity of the device. */
object NetworkUtils {
    @Suppress("DEPRECATION")
    fun isConnected(): Boolean {
        val cm = BaseApplication.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network, the null check gives false.
        return cm.activeNetworkInfo?.isConnected == true
    }
}
