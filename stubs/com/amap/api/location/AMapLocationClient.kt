// Stand-in for the AMap location SDK's client (com.amap.api.location; the device's location):
// startLocation delivers [nextFix] (a fix or an error set by a caller, used once) to the
// listener on the main looper, nothing when none is set; stop and destroy calls are counted.
package com.amap.api.location

import android.content.Context
import android.os.Handler
import android.os.Looper

class AMapLocationClient(val context: Context) {
    var listener: AMapLocationListener? = null
    var option: AMapLocationClientOption? = null
    var stopCount = 0
    var destroyCount = 0

    fun setLocationListener(listener: AMapLocationListener) {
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
