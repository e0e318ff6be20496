// Stand-in for the AMap location SDK's listener (com.amap.api.location): receives one fix per call.
package com.amap.api.location

fun interface AMapLocationListener {
    fun onLocationChanged(location: AMapLocation?)
}
