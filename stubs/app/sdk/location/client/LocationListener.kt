// Stand-in for the location SDK's listener (app.sdk.location.client): receives one fix per call.
package app.sdk.location.client

import com.amap.api.location.AMapLocation

fun interface LocationListener {
    fun onLocationChanged(location: AMapLocation?)
}
