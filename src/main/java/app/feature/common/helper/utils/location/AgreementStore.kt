/*
 * Wraps a single AMap location client in an Observable singleton so that several observers can
 * share one location result. Construction runs initLocation, which builds the client and attaches
 * locationListener. Each location callback goes through onLocation, which writes into the shared
 * locationResult, notifies the observers and then stops the client. A main-looper Handler in the
 * companion can also set that result from a message, either as a failure or as a city looked up
 * from a cid. Observers receive no argument and read INSTANCE.locationResult themselves.
 */
package app.feature.common.helper.utils.location

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.app.location.bean.CidInfo
import com.app.location.bean.LocationResult
import com.app.core.base.BaseApplication
import java.util.Observable
import java.util.Observer
import app.data.city.mapper.CidMapper

/**
 * description: 定位单例，定位结果写入 locationResult 后通知所有 Observer
 */
class AgreementStore : Observable() {

    @SuppressLint("StaticFieldLeak")



    lateinit var mLocationClient: AMapLocationClient
    lateinit var mLocationOption: AMapLocationClientOption
    /**
     * Observers are only called after setChanged, so they run once for each result written below.
     */
    fun registerObserver(observer: Observer) {
        this.addObserver(observer)
    }

    /**
     * One mutable object is shared by every callback and handler message, and its fields are never
     * reset. A Hong Kong fix that follows a mainland fix keeps the older province and district.
     */
    var locationResult: LocationResult = LocationResult()


    /**
     * Handed to the client in initLocation, so every fix the client delivers ends up in
     * onLocation.
     */
    val locationListener = AMapLocationListener { amapLocation -> onLocation(amapLocation) }
    /**
     * A null location changes nothing and notifies no one, but the client is still stopped at the
     * end.
     */
    private fun onLocation(amapLocation: AMapLocation?) {
        if (null != amapLocation) {
            if (amapLocation.errorCode == 0) {
                Log.e(
                    "LocationUtils",
                    "province:" + amapLocation.province + "=city:" + amapLocation.city + "=district" + amapLocation.district
                )
                // A fix with errorCode 0 but no adCode counts as a failure, with state 0.
                if (TextUtils.isEmpty(amapLocation.adCode)) {
                    val error = amapLocation.errorInfo
                    Log.e("LocationUtils", "失败$error")
                    locationResult.state = (0)
                    this@AgreementStore.setChanged()
                    this@AgreementStore.notifyObservers()
                } else {
                    // City must be non-null here, because the !! throws otherwise. For Hong Kong
                    // or Macau only the city, the state and a fixed code are set.
                    if (amapLocation.city!!.contains("香港")) {
                        locationResult.city = amapLocation.city
                        locationResult.state = (1)
                        locationResult.code = ("810000")
                    } else if (amapLocation.city!!.contains("澳门")) {
                        locationResult.city = amapLocation.city
                        locationResult.state = (1)
                        locationResult.code = ("820000")
                    } else {
                        locationResult.province = amapLocation.province
                        locationResult.city = amapLocation.city
                        locationResult.district = amapLocation.district
                        locationResult.state = (1)
                        // Every other city takes its code straight from the fix's adCode.
                        locationResult.code = amapLocation.adCode
                    }
                    this@AgreementStore.setChanged()
                    this@AgreementStore.notifyObservers()
                }
            } else {
                Log.e(
                    "LocationUtils",
                    "location Error, ErrCode:" + amapLocation.errorCode + ", errInfo:" + amapLocation.errorInfo
                )
                locationResult.state = (0)
                this@AgreementStore.setChanged()
                this@AgreementStore.notifyObservers()
            }
        }

        // Stopping after each callback means one start produces at most one result here.
        if (null != mLocationClient) {
            mLocationClient.stopLocation()
        }
    }

    init {
        initLocation()
    }

    fun initLocation() {
        //初始化client
        mLocationClient = AMapLocationClient(BaseApplication.context)
        // 设置定位监听
        mLocationClient.setLocationListener(locationListener)
        //设置定位参数
        mLocationOption = AMapLocationClientOption()
        //设置定位模式
        mLocationOption.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
        //设置是否返回地址信息
        mLocationOption.isNeedAddress = true
        //设置是否主动扫描WIFI
        mLocationOption.isWifiActiveScan = true

        //设置单次定位
        mLocationOption.isOnceLocationLatest = true
        // Value is in milliseconds, which is 10 s.
        mLocationOption.interval = 10000
        //设置定位间隔时间10s
        //设置定位参数
        mLocationClient.setLocationOption(mLocationOption)
    }

    /**
     * 停止定位
     */
    @SuppressLint("MissingPermission")
    fun stopLocation() {
        // The client is stopped first, then destroyed.
        if (null != mLocationClient) {
            mLocationClient.stopLocation()
            mLocationClient.onDestroy()
        }
    }

    companion object {

        /**
         * Created on first access under a lock. Construction runs initLocation exactly once.
         */
        val INSTANCE: AgreementStore by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            AgreementStore()
        }

        /**
         * Message 1 reports a failure with state 0. Message 2 expects a CidInfo in obj.
         */
        private val mHandler = Handler(Looper.getMainLooper()) { msg ->
            when (msg.what) {
                1 -> {
                    INSTANCE.locationResult.state = (0)
                    INSTANCE.setChanged()
                    INSTANCE.notifyObservers()
                }
                2 -> {
                    val cidInfo = msg.obj as CidInfo
                    // The cast fails if obj is not a CidInfo, and the !! throws if no city matches
                    // the cid.
                    val  city = CidMapper.INSTANCE.getCity(cidInfo.cid)!!
                    Log.e("LocationUtils==", city)
                    INSTANCE.locationResult.state = (1)
                    INSTANCE.locationResult.city = city
                    INSTANCE.setChanged()
                    INSTANCE.notifyObservers()
                }
            }
            // Returning true marks the message as handled.
            true
        }

    }
}
