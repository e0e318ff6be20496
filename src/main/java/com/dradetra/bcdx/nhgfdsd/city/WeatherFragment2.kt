/*
 * Shows the weather page for one chosen location. newInstance stores the location and its
 * province, city and district names, and initView wires the 15-day list, pull-to-refresh and the
 * retry button. showNetworkState then shows an error panel or asks the view model for data.
 * loadData observes the view model's weather LiveData once; each result either shows the
 * out-of-service panel or, for the "moji" provider, fills the current conditions, the three day
 * cards, the paged 15-day list, the hourly chart, the life-index grid and the pollutant list. The
 * newest icon and temperature range are written back into the city object and saved, and login
 * events from EventBus can trigger a refresh and a scroll to the top.
 */
package com.dradetra.bcdx.nhgfdsd.city

import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.ui.dialog.LiveIndexDialog
import com.dradetra.bcdx.home.dialog.LoadingDialog
import core.data.common.helper.store.repository.MainRepository
import app.common.ui.helper.CookieHolder
import app.ext.runOnUi
import app.stat.Analytics
import app.util.DateUtils
import app.util.LunarUtils
import app.util.NetworkUtils
import app.util.ResUtils
import app.common.base.util.PictureOption
import common.core.util.helper.StatusBarUtils
import app.common.base.util.ToastUtils
import com.custom.view.widget.IndexHorizontalScrollView
import com.custom.view.widget.Today24HourView
import com.custom.view.widget.WeatherScrollView
import com.data.model.bean.AirItem
import com.data.model.bean.AirQuality
import com.data.model.bean.AqiForecast
import com.data.model.bean.ForecastDay
import com.data.model.bean.ForecastItem
import com.data.model.bean.ForecastsContainer
import com.data.model.bean.HourViewItem
import com.data.model.bean.HourlyItem
import com.data.model.bean.LiveIndex
import com.data.model.bean.LiveIndexItem
import com.data.model.bean.LocationInfo
import com.data.model.bean.LoginEvent
import com.data.model.bean.MojiData
import com.data.model.bean.WeatherResponse
import com.home.weather.ui.base.BaseMvvmFragment
import com.home.weather.ui.city.adapter.ForecastAdapter
import com.home.weather.ui.city.adapter.LiveIndexAdapter
import com.home.weather.ui.city.adapter.PagingSnapHelper
import com.logic.vm.weather.WeatherViewModel
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.zs.weather.squarepass.R
import lib.intent.launchActivity
import lib.viewmodel.getViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList
import java.util.LinkedHashMap

/**
 * State is shared between the observer in loadData and the helpers it calls. forecastAdapter is
 * created in initView and dereferenced with !! by the observer, so initView must run before the
 * first moji result is handled.
 */
class WeatherFragment2 : BaseMvvmFragment<WeatherViewModel>() {
    /**
     * Cleared and refilled by setAqiText on every moji result, in the fixed order PM2.5, PM10,
     * SO2, NO2, O3, CO.
     */
    private val airItems = ArrayList<AirItem>()
    private var forecastAdapter: ForecastAdapter? = null
    /**
     * A new list is made for each non-empty group in the live index map, so after the loop it
     * holds the items of the last non-empty group. The grid click handler reads it by adapter
     * position.
     */
    private var liveIndexItems: MutableList<LiveIndexItem>? = null
    /**
     * Set through newInstance. A null value makes showNetworkState show the add-city panel.
     * updateCityWeather mutates this object and saves it.
     */
    private var city: LocationInfo? = null
    private var cityType = 0
    /**
     * These three strings become the province, city and area request parameters. Each is empty
     * when the location lacks that part or when the location is null.
     */
    private var cityName = ""
    private var province = ""
    private var districtName = ""
    /**
     * Replaced with moji.aqi on every moji result.
     */
    var aqi: AirQuality? = null
    /**
     * Read by the live-index click handler; when it is null, the dialog receives null daily
     * forecasts.
     */
    var forecast: ForecastsContainer? = null
    /**
     * Set to true after a WeatherResponse is handled, including non-moji providers. It is not set
     * when the moji payload is missing.
     */
    private var hasLoaded = false
    /**
     * One dot view per page of five forecast items, in page order. initIndicator rebuilds it
     * together with the dot container.
     */
    private val indicators = ArrayList<ImageView>()
    private var snapHelper: PagingSnapHelper? = null
    /**
     * Kept so that initIndicator can remove the listener from the previous load before adding a
     * new one.
     */
    private var indicatorScroll: RecyclerView.OnScrollListener? = null
    /**
     * Created and shown by requestWeather for user-driven reloads on the visible page. It is
     * dismissed on any LiveData emission, in onPause and in onDestroy.
     */
    private var loadingDialog: LoadingDialog? = null

    //指示器对应的图标
    private val images: IntArray = intArrayOf(R.drawable.ic_indicator_dot, R.drawable.ic_indicator_dot_lit)
    /**
     * The most recent moji payload. It is read later by the alert fallback and by the live-index
     * dialog.
     */
    private var mojiData: MojiData? = null
    /**
     * Rebuilt from moji.hourly on each result and converted to chart items by updateHourlyUi.
     */
    var hourlyItems: MutableList<HourlyItem>? = null
    /**
     * dailyItems has one entry per forecast day. forecastItems holds at most the first 15 of them
     * and feeds the adapter and the dot count.
     */
    var dailyItems: MutableList<ForecastItem>? = null
    var forecastItems: MutableList<ForecastItem>? = null

    //是否在当前页
    private var isCurrentPage = false
    /**
     * Set before the first observe call, so later loadData calls do not register a second observer
     * on the same LiveData.
     */
    var isObserving = false

    /**
     * Dismisses any remaining dialog so that it does not outlive the activity window it was
     * created with.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (loadingDialog != null) {
            loadingDialog!!.dismiss()
        }
    }

    /**
     * Undoes the register call in initView. The isRegistered check keeps unregister from failing
     * when registration never happened.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so views can be touched here. "up"
     * refreshes the parent and scrolls to the top, the two visibility values call showEmptyState,
     * and every other value is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LoginEvent) {
        when (event.login) {
            "up" -> {
                // Assumes this fragment is always hosted inside WeatherFragment; any other parent
                // throws a ClassCastException.
                val weatherFragment: WeatherFragment = getParentFragment() as WeatherFragment
                // Only the page whose city id equals event.code reacts. When city is null the
                // right side is null, so only an event with a null code matches.
                if (event.code == this.city?.cityId) {
                    weatherFragment.refreshCity()
                    // post queues the scroll on the view's message queue, so it runs after the
                    // current event callback and any layout requested by refreshCity, not inside
                    // them.
                    requireView().findViewById<WeatherScrollView>(R.id.nestedScrollView)
                        .post {
                            requireView().findViewById<WeatherScrollView>(R.id.nestedScrollView).smoothScrollTo(0, 0)
                        }
                }
            }

            "visibility_visible" -> showEmptyState()
            "visibility_gone" -> showEmptyState()
            "top" -> {}
            else -> {}
        }
    }

    /**
     * Closes a showing dialog when the page leaves the foreground; a later dismiss from the
     * observer is then a repeated call on a closed dialog.
     */
    override fun onPause() {
        super.onPause()
        if (loadingDialog != null && loadingDialog!!.isShowing()) {
            loadingDialog!!.dismiss()
        }
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Records the visibility hint so that only the page the user is looking at shows a loading
     * dialog when it reloads.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        isCurrentPage = isVisibleToUser
    }

    override fun createViewModel(): WeatherViewModel {
        return getViewModel(WeatherViewModel::class, null, null)
    }

    /**
     * Observing with the fragment as lifecycle owner stops callbacks once the fragment is
     * destroyed. Each emission is null, an Exception or a WeatherResponse.
     */
    override fun loadData() {
        val viewModel: WeatherViewModel = getViewModelOf()
        if (isObserving) {
            return
        }
        isObserving = true
        viewModel.getWeatherData().observe(this, Observer { weatherData ->
            if (loadingDialog != null) {
                loadingDialog!!.dismiss()
            }
            // A null emission leaves whatever the screen showed before.
            if (weatherData == null) {
                return@Observer
            }
            // An Exception means the region cannot be served: the list is hidden, the no-city
            // image and message are shown, and the retry button is hidden, so the user has to pick
            // another region.
            if (weatherData is Exception) {
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setVisibility(
                    View.GONE
                )
                requireView().findViewById<RelativeLayout>(R.id.ll_net_error).setVisibility(
                    View.VISIBLE
                )
                requireView().findViewById<ImageView>(R.id.iv_error).setImageResource(
                    R.mipmap.ic_no_city
                )
                requireView().findViewById<TextView>(R.id.tv_net_error).setText("抱歉，该地区不在服务范围内，请重新选择地区")
                requireView().findViewById<TextView>(R.id.tv_try_again).setVisibility(
                    View.GONE
                )
            } else if (weatherData is WeatherResponse) {
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setVisibility(
                    View.VISIBLE
                )
                requireView().findViewById<RelativeLayout>(R.id.ll_net_error).setVisibility(
                    View.GONE
                )
                // For the default city, the most specific non-empty name is chosen: district, then
                // city, then province. For example, an empty district with city "A" gives "A".
                // Non-default cities skip the location update.
                var tCityName: String? = ""
                if (city != null && city!!.isDefault) {
                    if (!TextUtils.isEmpty(city!!.district)) {
                        tCityName = city!!.district
                    } else if (!TextUtils.isEmpty(city!!.city)) {
                        tCityName = city!!.city
                    } else {
                        tCityName = city!!.province
                    }
                    CookieHolder.updateLocation(
                        weatherData, tCityName,
                        city!!.isLocation
                    )
                }
                // Only "moji" fills the views. "hf" and any other provider fall through with no
                // view changes but still set hasLoaded.
                val weatherProvider = weatherData.weatherProvider
                when (weatherProvider) {
                    "hf" -> {}
                    "moji" -> {
                        // A missing moji payload returns from the observer early, before hasLoaded
                        // is set.
                        val moji: MojiData = weatherData.mojiData ?: return@Observer
                        Analytics.getInstance().track(1)
                        mojiData = moji
                        this.aqi = moji.aqi
                        //当前天气信息
                        val codeIcon = moji.condition?.icon!!.toInt()
                        val rsIcon: Int = CookieHolder.getIconRes(codeIcon)
                        requireView().findViewById<ImageView>(R.id.iv_weather_icon).setImageResource(
                            CookieHolder.getLargeIconRes(moji.condition?.icon!!.toInt())
                        )
                        requireView().findViewById<ImageView>(R.id.iv_weather_icon1).setImageResource(
                            rsIcon
                        )
                        requireView().findViewById<TextView>(R.id.tv_city_weather_tem).setText(
                            moji.condition?.temp + "°"
                        )
                        requireView().findViewById<TextView>(R.id.tv_temp).setText(
                            moji.condition?.temp + "°"
                        )
                        requireView().findViewById<TextView>(R.id.tv_city_weather_text).setText(
                            "${moji.condition?.condition} | ${moji.condition?.tips}"
                        )
                        //天气指标
                        requireView().findViewById<TextView>(R.id.tv_wind_level).setText(
                            moji.condition?.windLevel + "级"
                        )
                        requireView().findViewById<TextView>(R.id.tv_wind_dir).setText(
                            moji.condition?.windDir.toString()
                        )
                        requireView().findViewById<TextView>(R.id.tv_humidity).setText(
                            moji.condition?.humidity + "%"
                        )
                        requireView().findViewById<TextView>(R.id.tv_pressure).setText(
                            moji.condition?.pressure + "hPa"
                        )
                        // Forecast entries 1, 2 and 3 feed the today, tomorrow and third-day cards
                        // in that order, so entry 0 does not appear on any card.
                        val forecastDays = moji.forecast
                        if (forecastDays != null && forecastDays.isNotEmpty()) {
                            setTodayWeather(forecastDays[1].conditionDay)
                            setTomorrowWeather(forecastDays[2].conditionDay)
                            setThreeWeather(forecastDays[3].conditionDay)
                            //白天图标
                            val todayIcon: Int = CookieHolder.getIconRes(
                                forecastDays[1].conditionIdDay!!.toInt()
                            )
                            setTodayIcon(todayIcon)
                            val tomorrowIcon: Int = CookieHolder.getIconRes(
                                forecastDays[2].conditionIdDay!!.toInt()
                            )
                            setTomorrowIcon(tomorrowIcon)
                            val threeIcon: Int = CookieHolder.getIconRes(
                                forecastDays[3].conditionIdDay!!.toInt()
                            )
                            setThreeIcon(threeIcon)
                            //温度区间
                            val todayMinTemp: Int = Math.min(
                                forecastDays[1].tempNight!!.toInt(),
                                forecastDays[1].tempDay!!.toInt()
                            )
                            val todayMaxTemp: Int = Math.max(
                                forecastDays[1].tempNight!!.toInt(),
                                forecastDays[1].tempDay!!.toInt()
                            )
                            setTodayTempRange("$todayMinTemp°/$todayMaxTemp°")
                            val tomorrowMinTemp: Int = Math.min(
                                forecastDays[2].tempNight!!.toInt(),
                                forecastDays[2].tempDay!!.toInt()
                            )
                            val tomorrowMaxTemp: Int = Math.max(
                                forecastDays[2].tempNight!!.toInt(),
                                forecastDays[2].tempDay!!.toInt()
                            )
                            setTomorrowTempRange("$tomorrowMinTemp°/$tomorrowMaxTemp°")
                            val threeMinTemp: Int = Math.min(
                                forecastDays[3].tempNight!!.toInt(),
                                forecastDays[3].tempDay!!.toInt()
                            )
                            val threeMaxTemp: Int = Math.max(
                                forecastDays[3].tempNight!!.toInt(),
                                forecastDays[3].tempDay!!.toInt()
                            )
                            setThreeTempRange("$threeMinTemp°/$threeMaxTemp°")
                            // The three air badges are filled from entries 1 to 3 only when the
                            // list has at least five entries. Otherwise they keep whatever they
                            // showed before.
                            val aqiForecast = moji.aqiForecast
                            if (aqiForecast != null && aqiForecast.size >= 5) {
                                setAqiDisplay(
                                    aqiForecast[1].value.toString(),
                                    CookieHolder.getAqiQuality(aqiForecast[1].value, 1),
                                    ResUtils.getColor(CookieHolder.getAqiColor(aqiForecast[1].value))
                                )
                                setTomorrowAir(
                                    aqiForecast[2].value.toString(),
                                    CookieHolder.getAqiQuality(aqiForecast[2].value, 1),
                                    ResUtils.getColor(CookieHolder.getAqiColor(aqiForecast[2].value))
                                )
                                setThreeAir(
                                    aqiForecast[3].value.toString(),
                                    CookieHolder.getAqiQuality(aqiForecast[3].value, 1),
                                    ResUtils.getColor(CookieHolder.getAqiColor(aqiForecast[3].value))
                                )
                            }
                            // The third card's weekday label is computed from its predict date.
                            // The today and tomorrow cards get no weekday text here.
                            val weekText2: String? = DateUtils.getWeekDay(
                                forecastDays[3].predictDate
                            )
                            requireView().findViewById<TextView>(R.id.tv_three_week).setText(
                                weekText2
                            )
                        }
                        // Today's range is computed again for the city record. The saved type 2
                        // matches the type given to the items built below.
                        if (forecastDays != null && forecastDays.isNotEmpty()) {
                            val iconCode = moji.condition?.icon!!.toInt()
                            val minTemp: Int = Math.min(
                                forecastDays[1].tempNight!!.toInt(),
                                forecastDays[1].tempDay!!.toInt()
                            )
                            val maxTemp: Int = Math.max(
                                forecastDays[1].tempNight!!.toInt(),
                                forecastDays[1].tempDay!!.toInt()
                            )
                            // Writes the icon and temperature range back to the stored city, so
                            // other screens that read the saved cities see the latest values.
                            updateCityWeather(2, iconCode, "$minTemp°/$maxTemp°")
                            if (moji.aqiForecast != null) {
                                moji.aqiForecast!!.size
                            }
                            // One ForecastItem is built per forecast day. Blank temperature and
                            // icon fields become 0 instead of being parsed.
                            dailyItems = ArrayList()
                            requireView().findViewById<AppCompatTextView>(R.id.tv_15day_title).setText(
                                "15日预报"
                            )
                            for (day in forecastDays) {
                                val item = ForecastItem()
                                item.time = day.predictDate
                                item.weekDay = DateUtils.getWeekDay(day.predictDate)
                                item.weatherText1 = day.conditionDay
                                item.weatherText2 = day.conditionNight
                                item.tempDay = if (TextUtils.isEmpty(day.tempDay)) 0 else day.tempDay!!.toInt()
                                item.tempNight = if (TextUtils.isEmpty(day.tempNight)) 0 else day.tempNight!!.toInt()
                                item.windLevel = day.windLevelDay
                                item.windDirection = day.windDirDay
                                item.iconDay = if (TextUtils.isEmpty(day.conditionIdDay)) 0 else day.conditionIdDay!!.toInt()
                                item.iconNight = if (TextUtils.isEmpty(day.conditionIdNight)) 0 else day.conditionIdNight!!.toInt()
                                item.type = 2
                                dailyItems!!.add(item)
                            }
                            // Keeps at most the first 15 days. For example, 20 days give 15 items
                            // and therefore three dot pages.
                            forecastItems = ArrayList()
                            for (item in dailyItems!!) {
                                if (forecastItems!!.size < 15) {
                                    forecastItems!!.add(item)
                                }
                            }
                            // The adapter is filled before initIndicator runs, and initIndicator
                            // sizes its dots from forecastItems, so this list must be assigned
                            // first.
                            forecastAdapter!!.setNewData(forecastItems)
                            initIndicator()
                        }
                        if (aqi != null) {
                            TextUtils.isEmpty(aqi?.value)
                        }
                        //预警信息
                        val alert = moji.alert
                        // The first alert's content is used when alerts exist; otherwise the
                        // current condition's tips are passed instead.
                        if (alert != null && alert.isNotEmpty()) {
                            setAlertText(alert[0].content)
                        } else {
                            setAlertText(mojiData?.condition?.tips)
                        }
                        //逐小时
                        val hourly = moji.hourly
                        // The chart is rebuilt only when hourly data is present, so an empty list
                        // leaves the previous chart as it was. A missing windDir throws because of
                        // the !!.
                        if (hourly != null && hourly.isNotEmpty()) {
                            hourlyItems = ArrayList()
                            var hourlyItem: HourlyItem
                            for (hour in hourly) {
                                hourlyItem = HourlyItem()
                                hourlyItem.time = hour.hour
                                hourlyItem.tem = if (TextUtils.isEmpty(hour.temp)) 0.0 else hour.temp!!.toDouble()
                                hourlyItem.weather = hour.condition
                                hourlyItem.windLevel = hour.windlevel
                                hourlyItem.windDirection = CookieHolder.getWindDir(hour.windDir!!)
                                //判断当前时间是否在日出日落之间
                                if (CookieHolder.isDayTime(
                                        moji.condition!!.sunRise,
                                        moji.condition!!.sunSet,
                                        hour.updatetime,
                                        "yyyy-MM-dd HH:mm:ss"
                                    )
                                ) {
                                    hourlyItem.weatherIcon = if (TextUtils.isEmpty(hour.iconDay)) 0 else hour.iconDay!!.toInt()
                                } else {
                                    hourlyItem.weatherIcon = if (TextUtils.isEmpty(hour.iconNight)) 0 else hour.iconNight!!.toInt()
                                }
                                hourlyItem.type = 2
                                hourlyItems!!.add(hourlyItem)
                            }
                            updateHourlyUi()
                        }
                        val liveIndex = moji.liveIndex
                        // Each non-empty group resets liveIndexItems and rebuilds the grid. Codes
                        // 5, 12, 14, 20, 21 and 26 keep the server's name, codes 18 and 32 use
                        // fixed titles, and any other code is skipped.
                        if (liveIndex != null && liveIndex.isNotEmpty()) {
                            for ((key, value) in liveIndex) {
                                if (value.isNotEmpty()) {
                                    liveIndexItems = ArrayList()
                                    for (item in value) {
                                        when (item.code) {
                                            5 -> addLiveIndex(item, R.mipmap.ic_live_index_5)
                                            12 -> addLiveIndex(item, R.mipmap.ic_live_index_12)
                                            14 -> addLiveIndex(item, R.mipmap.ic_live_index_14)
                                            18 -> liveIndexItems?.add(
                                                LiveIndexItem(
                                                    "空气污染指数",
                                                    item.status,
                                                    R.mipmap.ic_live_index_18,
                                                    item.desc
                                                )
                                            )
                                            26 -> addLiveIndex(item, R.mipmap.ic_live_index_26)
                                            32 -> liveIndexItems?.add(
                                                LiveIndexItem(
                                                    "过敏指数",
                                                    item.status,
                                                    R.mipmap.ic_live_index_32,
                                                    item.desc
                                                )
                                            )
                                            20 -> addLiveIndex(item, R.mipmap.ic_live_index_20)
                                            21 -> addLiveIndex(item, R.mipmap.ic_live_index_21)
                                        }
                                    }
                                    setLiveIndexUi()
                                }
                            }
                        }
                        //空气质量
                        setAqiText(moji.aqi)
                        //空气质量预报
                        setAqiForecastText(moji.aqiForecast)
                        //设置温度概述
                        if (moji.forecast != null) updateTemperatureSummary(moji.forecast as MutableList<ForecastDay>)
                        //农历与更新时间
                        setLunarDate(moji.condition!!.updatetime)
                    }
                }
                hasLoaded = true
            }
        })
    }

    /**
     * Appends one grid item using the name sent by the server. Nothing is added when
     * liveIndexItems is null.
     */
    private fun addLiveIndex(
        idx: LiveIndex,
        res: Int
    ) {
        liveIndexItems?.add(LiveIndexItem(idx.name, idx.status, res, idx.desc))
    }

    /**
     * Each concentration string is parsed as a Double and truncated to Int, so "35.7" becomes 35.
     * A null or empty string becomes 0. The same number goes to that pollutant's CookieHolder
     * level function. Only airItems changes; no view is touched.
     */
    private fun setAqiText(airQuality: AirQuality?) {
        airItems.clear()
        airItems.add(
            AirItem(
                "PM2.5",
                "细颗粒物",
                if (TextUtils.isEmpty(airQuality?.pm25C)) 0 else airQuality?.pm25C!!.toDouble().toInt(),
                CookieHolder.getPm25Level(if (TextUtils.isEmpty(airQuality?.pm25C)) 0 else airQuality?.pm25C!!.toDouble().toInt())
            )
        )
        airItems.add(
            AirItem(
                "PM10",
                "粗颗粒物",
                if (TextUtils.isEmpty(airQuality?.pm10C)) 0 else airQuality?.pm10C!!.toDouble().toInt(),
                CookieHolder.getPm10Level(if (TextUtils.isEmpty(airQuality?.pm10C)) 0 else airQuality?.pm10C!!.toDouble().toInt())
            )
        )
        airItems.add(
            AirItem(
                "SO2",
                "二氧化硫",
                if (TextUtils.isEmpty(airQuality?.so2C)) 0 else airQuality?.so2C!!.toDouble().toInt(),
                CookieHolder.getSo2Level(if (TextUtils.isEmpty(airQuality?.so2C)) 0 else airQuality?.so2C!!.toDouble().toInt())
            )
        )
        airItems.add(
            AirItem(
                "NO2",
                "二氧化氮",
                if (TextUtils.isEmpty(airQuality?.no2C)) 0 else airQuality?.no2C!!.toDouble().toInt(),
                CookieHolder.getNo2Level(if (TextUtils.isEmpty(airQuality?.no2C)) 0 else airQuality?.no2C!!.toDouble().toInt())
            )
        )
        airItems.add(
            AirItem(
                "O3",
                "臭氧",
                if (TextUtils.isEmpty(airQuality?.o3C)) 0 else airQuality?.o3C!!.toDouble().toInt(),
                CookieHolder.getO3Level(if (TextUtils.isEmpty(airQuality?.o3C)) 0 else airQuality?.o3C!!.toDouble().toInt())
            )
        )
        airItems.add(
            AirItem(
                "CO",
                "一氧化碳",
                if (TextUtils.isEmpty(airQuality?.coC)) 0 else airQuality?.coC!!.toDouble().toInt(),
                CookieHolder.getCoLevel(if (TextUtils.isEmpty(airQuality?.coC)) 0 else airQuality?.coC!!.toDouble().toInt())
            )
        )
    }

    private fun setAqiForecastText(aqiForecasts: List<AqiForecast>?) {
    }

    private fun setAlertText(content: String?) {
    }

    /**
     * Each card setter looks its view up by id on every call. requireView throws
     * IllegalStateException once the fragment's view has been destroyed.
     */
    private fun setTodayWeather(weather: String?) {
        requireView().findViewById<TextView>(R.id.tv_today_weather).setText(weather)
    }

    private fun setTodayIcon(resId: Int) {
        requireView().findViewById<ImageView>(R.id.iv_today_weather).setImageResource(
            resId
        )
    }

    private fun setTomorrowWeather(weather: String?) {
        requireView().findViewById<TextView>(R.id.tv_tomorrow_weather).setText(weather)
    }

    private fun setTomorrowIcon(resId: Int) {
        requireView().findViewById<ImageView>(R.id.iv_tomorrow_weather).setImageResource(
            resId
        )
    }

    private fun setThreeWeather(weather: String?) {
        requireView().findViewById<TextView>(R.id.tv_three_weather).setText(weather)
    }

    private fun setThreeIcon(resId: Int) {
        requireView().findViewById<ImageView>(R.id.iv_three_weather).setImageResource(
            resId
        )
    }

    private fun setTodayTempRange(temp: String?) {
        requireView().findViewById<TextView>(R.id.tv_today_tem).setText(temp)
    }

    private fun setTomorrowTempRange(temp: String?) {
        requireView().findViewById<TextView>(R.id.tv_tomorrow_tem).setText(temp)
    }

    private fun setThreeTempRange(temp: String?) {
        requireView().findViewById<TextView>(R.id.tv_three_tem).setText(temp)
    }

    /**
     * Mutates the shared city object, so later readers of this fragment's city see the new values
     * too, and then saves it through MainRepository. A null city only skips the save.
     */
    private fun updateCityWeather(type: Int, iconId: Int, weatherRange: String) {
        city?.type = type
        city?.iconId = iconId
        city?.weatherRange = weatherRange
        if (city != null) {
            MainRepository.saveCity(city!!, false)
        }
    }

    /**
     * 更新农历日期与更新时间
     *
     * @param date 更新时间
     */
    private fun setLunarDate(date: String?) {
        // A null or empty time hides the lunar row. Otherwise the time is parsed with the pattern,
        // split into year, month and day for the lunar conversion, and shown as month, day and
        // hour:minute.
        if (date.isNullOrEmpty()) {
            requireView().findViewById<RelativeLayout>(R.id.ll_lunarDay).setVisibility(
                View.GONE
            )
        } else {
            val dates = DateUtils.getYearMonthDay(DateUtils.parse(date, "yyyy-MM-dd HH:mm:ss"))
            val lunarDate = LunarUtils.solarToLunar(dates[0], dates[1], dates[2])
            // When the lunar text view is missing, the method returns before the update time is
            // written.
            if (requireView().findViewById<TextView?>(R.id.tv_lunarDay) == null) {
                return
            }
            requireView().findViewById<TextView>(R.id.tv_lunarDay).setText(lunarDate[0] + lunarDate[1])
            requireView().findViewById<TextView>(R.id.tv_update_time).setText(
                "${dates[1]}月${dates[2]}日 ${DateUtils.getHourMinute(date)}"
            )
        }
    }

    /**
     * Walks the days in their given order. A day counts as a drop when its daytime temperature is
     * at least 3 below the previous day's. Days whose daytime condition contains the rain
     * character are counted separately. For example, daytime temps 20, 16, 15 and 11 have drops of
     * 4, 1 and 4, giving 2. A blank temperature throws NumberFormatException.
     */
    private fun updateTemperatureSummary(items: MutableList<ForecastDay>) {
        val sorted: MutableList<ForecastDay> = ArrayList()
        sorted.addAll(items)
        sorted.reverse()
        var last: ForecastDay? = null
        var dropCount = 0
        var in5Days = 0
        for (item in items) {
            // 降温
            if (last != null) {
                if (last.tempDay!!.toInt() - item.tempDay!!.toInt() >= 3) {
                    dropCount++
                }
            }
            //下雨
            if (item.conditionDay!!.contains("雨")) in5Days++

            last = item
        }
        requireView().findViewById<TextView>(R.id.tv_temp_jiang).setText("${dropCount}天降温")
        requireView().findViewById<TextView>(R.id.tv_rain_jiang).setText("${in5Days}天有雨")
    }

    /**
     * Converts the hourly items into chart items: the icon resource comes from CookieHolder, and
     * the temperature is truncated, so 21.8 becomes 21. The scroll view is linked to the chart
     * before the items are set. A null or non-numeric wind level throws.
     */
    private fun updateHourlyUi() {
        val hourItems: MutableList<HourViewItem> = ArrayList()
        for (hourly in hourlyItems!!) {
            val item = HourViewItem()
            item.weather = hourly.weather
            item.icon = CookieHolder.getIconRes(hourly.weatherIcon)
            item.temperature = hourly.tem.toInt()
            item.tempStamp = hourly.time
            item.windLevel = hourly.windLevel!!.toInt()
            hourItems.add(item)
        }
        requireView().findViewById<IndexHorizontalScrollView>(R.id.indexHorizontalScrollView)
            .setToday24HourView(requireView().findViewById<Today24HourView>(R.id.today24Hour))
        requireView().findViewById<Today24HourView>(R.id.today24Hour).setHourItems(hourItems)
    }

    /**
     * Clears the old dots and scroll listener, then adds one dot per page of five items, rounding
     * up. For example, 12 items give 12/5 = 2 pages plus 1 for the remainder of 2, so 3 dots.
     */
    private fun initIndicator() {
        val container = requireView().findViewById<LinearLayout?>(R.id.ly_indicator_container)
        container!!.removeAllViews()
        indicators.clear()
        // The previous load's listener is replaced, so one listener follows the current dots.
        indicatorScroll?.let { requireView().findViewById<RecyclerView>(R.id.rv15Day).removeOnScrollListener(it) }
        requireView().findViewById<RecyclerView>(R.id.rv15Day).addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    val manager = recyclerView.layoutManager as LinearLayoutManager
                    manager.itemCount
                    val lastPosition = manager.findLastVisibleItemPosition()
                    requireActivity().runOnUi { }
                    // 每个指示点对应一页 5 条
                    for (i in 0 until indicators.size) {
                        if (i * 5 <= lastPosition && lastPosition < (i + 1) * 5) {
                            indicators[i].setImageResource(images[1])
                        } else {
                            indicators[i].setImageResource(images[0])
                        }
                    }
                }
            }.also { indicatorScroll = it })
        val rest = forecastItems!!.size % 5
        val pageCount = forecastItems!!.size / 5 + (if (rest != 0) 1 else 0)
        for (i in 0 until pageCount) {
            val view = ImageView(requireContext())
            // setPadding takes pixels, so the gap between dots varies with screen density.
            view.setPadding(6, 0, 6, 0)
            if (i == 0) {
                view.setImageResource(images[1])
            } else {
                view.setImageResource(images[0])
            }
            indicators.add(view)
            requireView().findViewById<LinearLayout>(R.id.ly_indicator_container).addView(view)
        }
    }

    fun showEmptyState() {
    }

    /**
     * Runs in this order: status-bar padding on the top bar, one-time EventBus registration, the
     * snap helper on the 15-day list, then the adapter, whose item click opens
     * ForecastDetailActivity with no extras.
     */
    override fun initView() {
        PictureOption.put("isFirst1", true)
        StatusBarUtils.setStatusBarPadding(
            requireActivity(),
            requireView().findViewById<RelativeLayout>(R.id.rl_top)
        )
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        snapHelper = PagingSnapHelper(5, 1)
        snapHelper!!.attachToRecyclerView(requireView().findViewById<RecyclerView>(R.id.rv15Day))
        forecastAdapter = ForecastAdapter()
        requireView().findViewById<RecyclerView>(R.id.rv15Day).setAdapter(forecastAdapter)
        forecastAdapter!!.setOnItemClickListener { _, _, _ ->
            launchActivity(
                requireActivity(),
                ForecastDetailActivity::class.java,
                arrayOf<Pair<String, Any?>>()
            )
        }
        val slRefresh: SmartRefreshLayout? =
            requireView().findViewById<SmartRefreshLayout?>(R.id.refreshLayout)
        slRefresh!!.setOnRefreshLoadMoreListener(
            object : OnRefreshLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                }

                // A pull refresh calls showNetworkState without loadMore, so no dialog appears.
                // The spinner is closed after a fixed 2000 ms whether or not data has arrived.
                // Handler() binds to the calling thread's looper, which is the main thread here.
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    showNetworkState()
                    Handler().postDelayed({ refreshLayout.finishRefresh() }, 2000L)
                }
            })
        // The retry button passes true, so a visible page shows the loading dialog while it
        // reloads.
        requireView().findViewById<TextView>(R.id.tv_try_again).setOnClickListener {
            showNetworkState(true)
        }
        showEmptyState()
    }

    /**
     * Gives one of three outcomes: no connection shows the network-error panel with retry and a
     * toast; no city shows the add-city panel; otherwise the content is shown and a request is
     * sent.
     */
    fun showNetworkState(loadMore: Boolean? = false) {
        if (!NetworkUtils.isConnected()) {
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setVisibility(
                View.GONE
            )
            requireView().findViewById<RelativeLayout>(R.id.ll_net_error).setVisibility(
                View.VISIBLE
            )
            requireView().findViewById<ImageView>(R.id.iv_error).setImageResource(
                R.mipmap.ic_net_error
            )
            requireView().findViewById<TextView>(R.id.tv_try_again).setVisibility(View.VISIBLE)
            requireView().findViewById<TextView>(R.id.tv_net_error).setText("当前网络不可用 试试看刷新页面")
            ToastUtils.showShort("网络不可用")
        } else {
            if (city == null) {
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setVisibility(
                    View.GONE
                )
                requireView().findViewById<RelativeLayout>(R.id.ll_net_error).setVisibility(
                    View.VISIBLE
                )
                requireView().findViewById<ImageView>(R.id.iv_error).setImageResource(
                    R.mipmap.ic_no_city
                )
                requireView().findViewById<TextView>(R.id.tv_net_error).setText("点击左上角添加城市吧～")
                requireView().findViewById<TextView>(R.id.tv_try_again).setVisibility(View.GONE)
            } else {
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setVisibility(
                    View.VISIBLE
                )
                requireView().findViewById<RelativeLayout>(R.id.ll_net_error).setVisibility(
                    View.GONE
                )
                requireView().findViewById<TextView>(R.id.tv_try_again).setVisibility(View.VISIBLE)
                requestWeather(loadMore)
            }
        }
    }

    private fun requestWeather(loadMore: Boolean?) {
        // loadMore defaults to false. A null passed in explicitly throws because of the !!.
        if (loadMore!! && isCurrentPage) {
            loadingDialog = LoadingDialog(requireActivity())
            loadingDialog!!.show()
        }
        // The form-encoding content type goes in the header map. LinkedHashMap keeps the
        // parameters in insertion order: province, city, area.
        val header: MutableMap<String, Any> = LinkedHashMap<String, Any>()
        header.put("Content-Type", "application/x-www-form-urlencoded")
        val params: MutableMap<String, Any> = LinkedHashMap<String, Any>()
        params.put("province", province)
        params.put("city", cityName)
        params.put("area", districtName)
        getViewModelOf().fetchWeather(header, params)
    }

    /**
     * A new 4-column grid and a new adapter are installed on every call, so the last call wins.
     */
    private fun setLiveIndexUi() {
        requireView().findViewById<RecyclerView>(R.id.rcv_live_index).setLayoutManager(
            GridLayoutManager(getContext(), 4, RecyclerView.VERTICAL, false)
        )
        val adapter: LiveIndexAdapter = LiveIndexAdapter()
        requireView().findViewById<RecyclerView>(R.id.rcv_live_index).setAdapter(adapter)
        adapter.setNewData(liveIndexItems)
        adapter.setOnItemClickListener { _, _, position ->
            val activity = requireActivity()
            // The dialog title uses the most specific non-empty name: district, then city, then
            // province.
            val name = if (!TextUtils.isEmpty(districtName)) districtName
            else if (!TextUtils.isEmpty(cityName)) cityName
            else province
            val item = liveIndexItems?.get(position)
            val dailyForecasts = forecast?.forecastsDaily?.dailyForecasts
            val days = mojiData?.forecast
            LiveIndexDialog(activity, name, item, dailyForecasts, days).show()
        }
    }

    /**
     * The background is cast to GradientDrawable, so the layout must use a shape drawable there or
     * the cast throws. setColor recolors that drawable in place. The badge text is the quality
     * followed by the value.
     */
    private fun setAqiDisplay(aqiValue: String?, quality: String?, color: Int) {
        requireView().findViewById<TextView>(R.id.tv_today_air).setText("$quality $aqiValue")
        val bg: GradientDrawable =
            requireView().findViewById<LinearLayout>(R.id.ll_today_air).getBackground() as GradientDrawable
        bg.setColor(color)
    }

    private fun setThreeAir(aqiValue: String?, quality: String?, color: Int) {
        requireView().findViewById<TextView>(R.id.tv_three_air).setText("$quality $aqiValue")
        val bg: GradientDrawable =
            requireView().findViewById<LinearLayout>(R.id.ll_three_air).getBackground() as GradientDrawable
        bg.setColor(color)
    }

    private fun setTomorrowAir(aqiValue: String?, quality: String?, color: Int) {
        requireView().findViewById<TextView>(R.id.tv_tomorrow_air).setText("$quality $aqiValue")
        val bg: GradientDrawable =
            requireView().findViewById<LinearLayout>(R.id.ll_tomorrow_air).getBackground() as GradientDrawable
        bg.setColor(color)
    }

    override fun getLayoutIdOf(): Int {
        return R.layout.fragment_weather_page
    }

    /**
     * Does the same as the retry button: reloads with the dialog allowed.
     */
    override fun onRefreshRetry() {
        showNetworkState(true)
    }

    companion object {
        /**
         * Copies the location's name parts into the request fields. A null location leaves them
         * empty and city null, which leads showNetworkState to the add-city panel.
         */
        fun newInstance(
            cityType: Int,
            city: LocationInfo?
        ): WeatherFragment2 {
            val fragment: WeatherFragment2 = WeatherFragment2()
            fragment.cityType = cityType
            fragment.city = city
            fragment.province = city?.province ?: ""
            fragment.cityName = city?.city ?: ""
            fragment.districtName = city?.district ?: ""
            return fragment
        }
    }
}
