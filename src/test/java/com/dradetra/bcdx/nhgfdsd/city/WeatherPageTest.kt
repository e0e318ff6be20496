/*
 * Puts WeatherFragment2 into MainActivity's container for a given city, then checks the page built
 * from StandInServer's weather answers. It also covers the error states, retry and
 * pull-to-refresh, the forecast detail and a LoginEvent posted on EventBus. The page and the tests
 * read the same WeatherViewModel from Koin. show() therefore records the current value in before,
 * and awaitAnswer treats only a different object as a new answer. weatherRules tests the static
 * helpers on their own.
 */
package com.dradetra.bcdx.nhgfdsd.city

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.common.base.util.PictureOption
import app.common.ui.dialog.LiveIndexDialog
import app.common.ui.helper.CookieHolder
import app.util.LunarUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.custom.view.widget.Today24HourView
import com.data.model.bean.AirItem
import com.data.model.bean.LiveIndexItem
import com.data.model.bean.LocationInfo
import com.data.model.bean.LoginEvent
import com.data.model.bean.WeatherResponse
import com.dradetra.bcdx.home.MainActivity
import com.dradetra.bcdx.home.dialog.LoadingDialog
import com.google.gson.Gson
import com.jalveza.main.home.pet.waitFor
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.logic.vm.weather.WeatherViewModel
import com.zs.weather.squarepass.R
import core.data.common.helper.store.repository.MainRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.SubscriberExceptionEvent
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.api.StandInServer

@RunWith(RobolectricTestRunner::class)
class WeatherPageTest {
    private lateinit var page: WeatherFragment2
    private lateinit var activity: MainActivity
    /**
     * The view model's value before the page loads, so an old answer is never taken for the new
     * one.
     */
    private var before: Any? = null

    @Before
    fun setUp() {
        StandInServer.start()
    }

    @After
    fun tearDown() = StandInServer.shutdown()

    /**
     * Builds a default city whose cityId is "id" plus the code, so cities with different codes get
     * different ids.
     */
    private fun city(p: String, c: String, d: String, code: String) = LocationInfo().apply {
        province = p; city = c; district = d; this.code = code; cityId = "id$code"; isDefault = true
    }

    private fun show(city: LocationInfo?) {
        // Read before the activity starts, because creating the page can start a load that
        // replaces the value.
        before = GlobalContext.get().get<WeatherViewModel>().getWeatherData().value
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        page = WeatherFragment2.newInstance(2, city)
        // commitNow runs the replace at once, so the page is attached before idle runs its posted
        // work.
        activity.supportFragmentManager.beginTransaction().replace(R.id.flContainer, page).commitNow()
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Waits (5 s at most) for a new answer of the shared view model. */
    private fun awaitAnswer(old: Any? = before) = assertTrue("no answer",
        waitFor { page.getViewModelOf().getWeatherData().value.let { it != null && it !== old } })

    private fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()
    private fun shown(id: Int) = activity.findViewById<View>(id).visibility == View.VISIBLE
    private fun rv(id: Int) = activity.findViewById<RecyclerView>(id)
    /**
     * Each air block's background is a GradientDrawable, and defaultColor gives its fill colour as
     * an int.
     */
    private fun airColor(id: Int) = (activity.findViewById<LinearLayout>(id).background as GradientDrawable).color!!.defaultColor

    @Test
    fun mojiAnswerDrawsThePage() {
        val sz = city("广东", "深圳", "南山区", "440305")
        // The city is stored before the page is shown, so the icon and range the page saves later
        // land on this one saved entry.
        MainRepository.addCity(sz)
        show(sz)
        awaitAnswer()
        assertEquals("18°", text(R.id.tv_city_weather_tem))
        assertEquals("多云 | 温度适宜，适合出行", text(R.id.tv_city_weather_text))
        assertEquals(listOf("3级", "东南风", "72%", "1012hPa"), listOf(R.id.tv_wind_level, R.id.tv_wind_dir, R.id.tv_humidity, R.id.tv_pressure).map(::text))
        assertEquals(listOf("多云", "小雨", "阴", "13°/21°", "15°/22°", "14°/18°", "周一"),
            listOf(R.id.tv_today_weather, R.id.tv_tomorrow_weather, R.id.tv_three_weather, R.id.tv_today_tem,
                R.id.tv_tomorrow_tem, R.id.tv_three_tem, R.id.tv_three_week).map(::text))
        assertEquals(R.mipmap.ic_weather_rain, shadowOf(activity.findViewById<ImageView>(R.id.iv_tomorrow_weather).drawable).createdFromResId)
        assertEquals(listOf("良 60", "轻度 120", "中度 180"), listOf(R.id.tv_today_air, R.id.tv_tomorrow_air, R.id.tv_three_air).map(::text))
        // Each air block's background must use the level colour matching its label.
        assertEquals(listOf(R.color.aqi_2, R.color.aqi_3, R.color.aqi_4).map(activity::getColor),
            listOf(R.id.ll_today_air, R.id.ll_tomorrow_air, R.id.ll_three_air).map(::airColor))
        assertEquals(15, rv(R.id.rv15Day).adapter!!.itemCount)
        assertEquals(3, activity.findViewById<LinearLayout>(R.id.ly_indicator_container).childCount)
        val drawn = ArrayList<String>()
        // Today24HourView draws its labels straight onto the canvas, so a Canvas that records
        // drawText calls collects them without rendering anything.
        activity.findViewById<Today24HourView>(R.id.today24Hour).draw(object : Canvas() {
            override fun drawText(text: String, x: Float, y: Float, paint: Paint) { drawn += text }
        })
        assertTrue(drawn.containsAll(listOf("16°", "20°", "18°")))
        @Suppress("UNCHECKED_CAST")
        val indexes = (rv(R.id.rcv_live_index).adapter as BaseQuickAdapter<LiveIndexItem, *>).data
        assertEquals(listOf("紫外线指数", "感冒指数", "空气污染指数", "过敏指数"), indexes.map { it.name })
        // Row 2 must already be laid out, or findViewHolderForAdapterPosition returns null.
        // Clicking it opens a LiveIndexDialog.
        rv(R.id.rcv_live_index).findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        assertTrue(ShadowDialog.getLatestDialog() is LiveIndexDialog && ShadowDialog.getLatestDialog().isShowing)
        // airItems is private and is read by reflection, so renaming the field breaks this test.
        val air = WeatherFragment2::class.java.getDeclaredField("airItems").apply { isAccessible = true }.get(page) as List<*>
        assertEquals(listOf("PM2.5 良", "PM10 良", "SO2 优", "NO2 优", "O3 优", "CO 优"), air.map { (it as AirItem).name + " " + it.level })
        assertEquals(listOf("4天降温", "5天有雨", "正月初一", "2月10日 08:30"),
            listOf(R.id.tv_temp_jiang, R.id.tv_rain_jiang, R.id.tv_lunarDay, R.id.tv_update_time).map(::text))
        // single() fails if showing the page added a second city.
        val stored = MainRepository.savedCities().single()
        assertEquals(listOf(1, "13°/21°"), listOf(stored.iconId, stored.weatherRange))
        assertEquals("南山区", PictureOption.getString("location_name"))
    }

    @Test
    fun otherAnswersAndStates() {
        show(city("香港特别行政区", "香港特别行政区", "", "810000"))
        awaitAnswer()
        // For this code the answer leaves the temperature text empty.
        assertEquals("", text(R.id.tv_city_weather_tem))
        show(city("火星", "火星", "", "1"))
        awaitAnswer()
        assertEquals("抱歉，该地区不在服务范围内，请重新选择地区", text(R.id.tv_net_error))
        // For code "1" the error block is shown while the retry button and the refresh layout are
        // hidden.
        assertTrue(shown(R.id.ll_net_error) && !shown(R.id.tv_try_again) && !shown(R.id.refreshLayout))
        show(null)
        // With no city the page shows the add-city prompt and makes no request, so there is no
        // answer to wait for.
        assertEquals("点击左上角添加城市吧～", text(R.id.tv_net_error))
        val cm = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val online = cm.activeNetworkInfo
        // Removing the active network makes the next page show the offline message and the retry
        // button.
        shadowOf(cm).setActiveNetworkInfo(null)
        show(city("广东", "深圳", "南山区", "440305"))
        assertEquals("当前网络不可用 试试看刷新页面", text(R.id.tv_net_error))
        assertTrue(shown(R.id.tv_try_again))
        // The network is restored before the retry, so the retry's request can go out.
        shadowOf(cm).setActiveNetworkInfo(online)
        activity.findViewById<View>(R.id.tv_try_again).performClick()
        // The retry shows a LoadingDialog, which is closed once the answer arrives, as checked
        // further down.
        assertTrue(ShadowDialog.getLatestDialog() is LoadingDialog)
        awaitAnswer()
        assertEquals("18°", text(R.id.tv_city_weather_tem))
        assertTrue(shown(R.id.refreshLayout) && !ShadowDialog.getLatestDialog().isShowing)
        val first = page.getViewModelOf().getWeatherData().value
        activity.findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh(0)
        // autoRefresh(0) starts a pull-to-refresh at once, and the answer waited for must differ
        // from first.
        awaitAnswer(first)
        // A moji answer without forecast days still draws the rest of the page.
        (page.getViewModelOf().getWeatherData() as MutableLiveData<Any?>).value = Gson().fromJson(
            """{"weatherProvider":"moji","mojiData":{"condition":{"icon":"1","temp":"5","updatetime":"2024-02-10 08:30:00"}}}""",
            WeatherResponse::class.java)
        // setValue delivers to active observers at once, so the texts read here already show the
        // injected answer.
        assertEquals(listOf("5°", "正月初一"), listOf(R.id.tv_city_weather_tem, R.id.tv_lunarDay).map(::text))
    }

    @Test
    fun forecastRowOpensDetail() {
        show(city("广东", "深圳", "南山区", "440305"))
        awaitAnswer()
        // The row click starts ForecastDetailActivity. The shadow application captures the intent,
        // and the test starts the activity from it.
        rv(R.id.rv15Day).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val detail = Robolectric.buildActivity(ForecastDetailActivity::class.java, intent).setup().get()
        assertEquals(16, detail.findViewById<RecyclerView>(R.id.rv_forecast_detail).adapter!!.itemCount)
    }

    @Test
    fun loginEventUpRefreshesTheTabOfThatCity() {
        val errors = ArrayList<Any>()
        // Records subscribers that threw while handling an event, because EventBus posts a
        // SubscriberExceptionEvent for them instead of rethrowing.
        val watcher = object { @Subscribe fun on(e: SubscriberExceptionEvent) { errors += e.causingSubscriber } }
        EventBus.getDefault().register(watcher)
        // This MainActivity has no saved city when its tab two is opened.
        val empty = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        empty.findViewById<View>(R.id.ll_two).performClick()
        idle()
        EventBus.getDefault().post(LoginEvent("up", "other"))
        // Unregistered right after the post, so only errors from that post are collected.
        EventBus.getDefault().unregister(watcher)
        // Only errors from fragments of the empty activity are counted.
        assertEquals("the add-city page takes the event", listOf<Any>(), errors.filter { (it as Fragment).activity === empty })
        val sz = city("广东", "深圳", "南山区", "440305")
        MainRepository.addCity(sz)
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.ll_two).performClick()
        idle()
        val pager = activity.findViewById<ViewPager>(R.id.view_pager)
        // The second city is added to the store only, so the pager still has one page.
        MainRepository.addCity(city("北京", "北京", "东城区", "110101"))
        // An event whose cityId matches no shown city leaves the pager unchanged.
        EventBus.getDefault().post(LoginEvent("up", "other"))
        assertEquals(1, pager.adapter!!.count)
        // An event carrying the shown city's id rebuilds the pager from the store, which now holds
        // two cities.
        EventBus.getDefault().post(LoginEvent("up", sz.cityId))
        assertEquals(2, pager.adapter!!.count)
    }

    @Test
    fun weatherRules() {
        // 50 is the last value giving the first level and 51 the first giving the second. 101 and
        // 301 give the next two levels shown. The second argument is 1 in every case.
        assertEquals(listOf("优", "良", "轻度", "严重"), listOf(50, 51, 101, 301).map { CookieHolder.getAqiQuality(it, 1) })
        assertEquals(listOf(true, false, false), listOf("07:02", "18:21", "06:59").map {
            // Sunrise 07:02 and sunset 18:21 fall on the 10th, and the times checked fall on the
            // 11th. 07:02 is day, while 18:21 and 06:59 are not, so only the time of day is
            // compared, with the start inclusive and the end exclusive.
            CookieHolder.isDayTime("2024-02-10 07:02:00", "2024-02-10 18:21:00", "2024-02-11 $it:00", "yyyy-MM-dd HH:mm:ss")
        })
        // The code "ne" maps to a direction, and a value already in that form passes through
        // unchanged.
        assertEquals(listOf("东北风", "微风"), listOf("ne", "微风").map(CookieHolder::getWindDir))
        // Returns the lunar month and day as a pair. For this date the month is a leap month.
        assertEquals(listOf("闰二月", "初一"), LunarUtils.solarToLunar(2023, 3, 22).toList())
    }
}
