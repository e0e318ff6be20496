// Stand-in for the location SDK's client (app.sdk.location.client.SplashRepository; the device's
// location): startLocation delivers [nextFix] (a fix or an error set by a caller, used once) to the
// listener on the main looper, nothing when none is set; stop and destroy calls are counted.
package app.sdk.location.client

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClientOption

class SplashRepository(val context: Context) {
    var listener: LocationListener? = null
    var option: AMapLocationClientOption? = null
    var stopCount = 0
    var destroyCount = 0

    fun setLocationListener(listener: LocationListener) {
        this.listener = listener
    }

    fun setLocationOption(option: AMapLocationClientOption) {
        this.option = option
    }

    fun startLocation() {
        val fix = nextFix ?: return
        nextFix = null
        Handler(Looper.getMainLooper()).post { listener?.onLocationChanged(fix) }
    }

    fun stopLocation() {
        stopCount++
    }

    fun onDestroy() {
        destroyCount++
    }

    companion object {
        /** The fix or error the next startLocation reports. */
        @JvmStatic
        var nextFix: AMapLocation? = null
    }
}
