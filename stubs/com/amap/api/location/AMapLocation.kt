// Stand-in for the AMap location SDK's fix (com.amap.api.location.AMapLocation): a plain holder.
package com.amap.api.location

class AMapLocation {
    var errorCode = 0
    var errorInfo: String? = null
    var province: String? = null
    var city: String? = null
    var district: String? = null
    var adCode: String? = null
}
