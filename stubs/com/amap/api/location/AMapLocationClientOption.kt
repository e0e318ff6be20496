// Stand-in for the AMap location SDK's client options (com.amap.api.location): kept, not used.
package com.amap.api.location

class AMapLocationClientOption {
    enum class AMapLocationMode { Hight_Accuracy }

    var locationMode = AMapLocationMode.Hight_Accuracy
    var isNeedAddress = false
    var isWifiActiveScan = false
    var isOnceLocationLatest = false
    var interval = 2000L
}
