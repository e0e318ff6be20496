/*
 * Covers the weather tab (tab two) of MainActivity: locating through AgreementStore and
 * AMapLocationClient, whose static nextFix sets the next location answer. It also covers choosing
 * cities in CitySelectActivity, the ten-city limit, per-city pages in the ViewPager and the
 * forecast shortcuts. AgreementStore.INSTANCE and its client persist across tests. setUp therefore
 * drops old observers and clears nextFix, and stop and destroy counts are checked as differences
 * from their starting values. tearDown takes every MainActivity built here through pause, stop and
 * destroy before the server shuts down.
 */
package com.dradetra.bcdx.nhgfdsd.city

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.feature.common.helper.utils.location.AgreementStore
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.chad.library.adapter.base.BaseQuickAdapter
import com.data.model.bean.ForecastDay
import com.data.model.bean.WeatherResponse
import com.dradetra.bcdx.home.MainActivity
import com.jalveza.main.home.pet.waitFor
import com.logic.vm.weather.WeatherViewModel
import com.zs.weather.squarepass.R
import core.data.common.helper.store.repository.MainRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import standin.api.StandInServer
import java.time.Duration
import java.util.Observer

@RunWith(RobolectricTestRunner::class)
class WeatherTabTest {
    private val looper get() = shadowOf(Looper.getMainLooper())
    private val app get() = shadowOf(RuntimeEnvironment.getApplication())
    /**
     * Controllers of every MainActivity a test opens, kept so tearDown can destroy them.
     */
    private val mains = ArrayList<ActivityController<MainActivity>>()

    @Before
    fun setUp() {
        AgreementStore.INSTANCE.deleteObservers()
        AMapLocationClient.nextFix = null
        StandInServer.start()
    }

    @After
    fun tearDown() {
        mains.forEach { it.pause().stop().destroy() }
        StandInServer.shutdown()
    }

    /**
     * errorCode defaults to 0, and the province and district are fixed.
     */
    private fun fix(city: String, adCode: String?, error: Int = 0) = AMapLocation().apply {
        errorCode = error; province = "广东"; this.city = city; district = "南山区"; this.adCode = adCode
    }

    /**
     * Clicks ll_two and idles the looper so the weather tab's fragment and pages are in place
     * before any check.
     */
    private fun openTab(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().also { mains += it }.get()
        main.findViewById<View>(R.id.ll_two).performClick()
        looper.idle()
        return main
    }

    private fun pages(main: MainActivity) = main.findViewById<ViewPager>(R.id.view_pager).adapter!!.count

    /**
     * Returns the next WeatherResponse that is a different object from old. With null, any answer
     * counts.
     */
    private fun waitForAnswer(old: Any? = null): WeatherResponse {
        val answer = { GlobalContext.get().get<WeatherViewModel>().getWeatherData().value }
        assertTrue("no weather answer", waitFor { answer().let { it is WeatherResponse && it !== old } })
        return answer() as WeatherResponse
    }

    @Test
    fun locatedCityBecomesTheDefaultCityAndLoads() {
        // Starting count, because the client outlives individual tests.
        val stops = AgreementStore.INSTANCE.mLocationClient.stopCount
        AMapLocationClient.nextFix = fix("深圳", "440305")
        val main = openTab()
        val city = MainRepository.savedCities().single()
        assertEquals("广东/深圳/南山区/440305", "${city.province}/${city.city}/${city.district}/${city.code}")
        assertTrue(city.isDefault && city.isLocation)
        // The fix stops the client exactly once.
        assertEquals(1, AgreementStore.INSTANCE.mLocationClient.stopCount - stops)
        // The expected text is built from the answer itself rather than fixed in the test.
        val temp = waitForAnswer().mojiData!!.condition!!.temp + "°"
        val page = main.tabTwoFragment!!.childFragmentManager.fragments.filterIsInstance<WeatherFragment2>().single()
        assertEquals(temp, page.requireView().findViewById<TextView>(R.id.tv_temp).text.toString())
    }

    @Test
    fun locationAnswersGiveStatesAndCodesAndStopTheClient() {
        val store = AgreementStore.INSTANCE
        val client = store.mLocationClient
        val seen = ArrayList<String>()
        // Each notification records "state:code", so seen holds one entry per fix.
        store.registerObserver(Observer { _, _ -> seen += "${store.locationResult.state}:${store.locationResult.code}" })
        val stops = client.stopCount
        val destroys = client.destroyCount
        // Four fixes: two special regions, one with no adCode and one with error code 12.
        for (f in listOf(fix("香港特别行政区", "810001"), fix("澳门特别行政区", "820001"), fix("深圳", null), fix("深圳", "440305", 12))) {
            AMapLocationClient.nextFix = f
            client.startLocation()
            looper.idle()
        }
        // 810001 and 820001 report state 1 with codes 810000 and 820000. The fix with no adCode
        // and the failed fix report state 0 and keep the previous code, 820000.
        assertEquals(listOf("1:810000", "1:820000", "0:820000", "0:820000"), seen)
        // Every answer, failed or not, stops the client once.
        assertEquals(4, client.stopCount - stops)
        store.stopLocation()
        // stopLocation adds one more stop and exactly one destroy.
        assertEquals(5, client.stopCount - stops)
        assertEquals(1, client.destroyCount - destroys)
    }

    /**
     * tv_add_city starts CitySelectActivity. Its intent is taken from the shadow application, the
     * activity is started from it, and its grid is returned.
     */
    private fun openCitySelect(main: MainActivity): RecyclerView {
        main.findViewById<View>(R.id.tv_add_city).performClick()
        val intent = app.nextStartedActivity
        assertEquals(CitySelectActivity::class.java.name, intent.component!!.className)
        val select = Robolectric.buildActivity(CitySelectActivity::class.java, intent).setup().get()
        looper.idle()
        return select.findViewById(R.id.recyclerView)
    }

    private fun RecyclerView.item(i: Int) = findViewHolderForAdapterPosition(i)!!.itemView as TextView

    @Test
    fun tappedHotCityIsAddedOnceAndTheTabRefreshes() {
        val hot = MainRepository.hotCities()
        MainRepository.addCity(hot[0])
        val main = openTab()
        assertEquals(1, pages(main))
        var grid = openCitySelect(main)
        assertEquals(hot.size, grid.adapter!!.itemCount)
        assertEquals("香港", grid.item(10).text.toString())
        assertEquals("深圳", grid.item(3).text.toString())
        // The city already saved is shown selected in the grid.
        assertTrue(grid.item(0).isSelected)
        assertFalse(grid.item(3).isSelected)
        grid.item(0).performClick()
        // Tapping an already saved city shows this toast and adds nothing.
        assertEquals("当前城市已存在", ShadowToast.getTextOfLatestToast())
        grid.item(3).performClick()
        // In this grid, a tap after the existing-city tap still leaves only one saved city.
        assertEquals(1, MainRepository.savedCities().size)

        grid = openCitySelect(main)
        grid.item(3).performClick()
        // The new city is appended after the saved one (hot[0] has code 110101 and item 3 has
        // 440305).
        assertEquals(listOf("110101", "440305"), MainRepository.savedCities().map { it.code })
        val back = app.nextStartedActivity
        assertEquals(MainActivity::class.java.name, back.component!!.className)
        // Choosing a city returns to MainActivity with FLAG_ACTIVITY_CLEAR_TOP set.
        assertTrue(back.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)
        // Advances the main looper clock by 100 ms before the pager is expected to have two pages.
        looper.idleFor(Duration.ofMillis(100))
        assertEquals(2, pages(main))
    }

    @Test
    fun eleventhCityIsRefused() {
        val hot = MainRepository.hotCities()
        // addCity returns true for each of the first ten cities and false for the eleventh.
        hot.take(10).forEach { assertTrue(MainRepository.addCity(it)) }
        assertFalse(MainRepository.addCity(hot[10]))
        val grid = openCitySelect(openTab())
        grid.item(10).performClick()
        // Tapping the eleventh city in the grid gives the limit toast and leaves ten cities.
        assertEquals("最多只能添加10个城市", ShadowToast.getTextOfLatestToast())
        assertEquals(10, MainRepository.savedCities().size)
    }

    @Test
    fun eachCityPageShowsItsOwnWeatherAndForecast() {
        val hot = MainRepository.hotCities()
        listOf(hot[0], hot[4]).forEach { MainRepository.addCity(it) }
        val main = openTab()
        var answer: WeatherResponse? = null
        val shown = (0..1).map { i ->
            main.findViewById<ViewPager>(R.id.view_pager).currentItem = i
            answer = waitForAnswer(answer)
            val page = main.tabTwoFragment!!.childFragmentManager.fragments
                .filterIsInstance<WeatherFragment2>().single { it.userVisibleHint }
            main.findViewById<View>(R.id.tv_forecast).performClick()
            val detail = Robolectric.buildActivity(ForecastDetailActivity::class.java, app.nextStartedActivity).setup().get()
            @Suppress("UNCHECKED_CAST")
            val days = (detail.findViewById<RecyclerView>(R.id.rv_forecast_detail).adapter as BaseQuickAdapter<ForecastDay, *>).data
            // Four texts from the page, plus each forecast day written as condition, night
            // temperature, then day temperature.
            listOf(R.id.tv_city_weather_tem, R.id.tv_city_weather_text, R.id.tv_today_weather, R.id.tv_today_tem)
                .map { page.requireView().findViewById<TextView>(it).text.toString() } +
                days.joinToString { "${it.conditionDay}${it.tempNight}/${it.tempDay}" }
        }
        // The two rows differ, so each page shows its own city's answer and forecast.
        assertEquals(listOf(
            listOf("-2°", "晴 | 天气寒冷，注意保暖", "晴", "-7°/2°", "晴-8/3, 晴-7/2, 多云-6/1, 小雪-9/-1, 晴-6/4"),
            listOf("9°", "小雨 | 有雨，出门记得带伞", "小雨", "6°/10°", "阴6/11, 小雨6/10, 中雨5/9, 阴4/12, 多云5/14")
        ), shown)
    }

    @Test
    fun forecastShortcutsNeedACityAndPassTheForecasts() {
        val main = openTab()
        main.findViewById<View>(R.id.tv_title).performClick()
        main.findViewById<View>(R.id.tv_forecast).performClick()
        // With no city, neither shortcut starts an activity.
        assertNull(app.nextStartedActivity)
        MainRepository.addCity(MainRepository.hotCities()[3])
        // refreshCity reloads the tab from the store so the new city's page loads.
        main.tabTwoFragment!!.refreshCity()
        val days = waitForAnswer().mojiData!!.forecast!!
        for (id in listOf(R.id.tv_title, R.id.tv_forecast)) {
            main.findViewById<View>(id).performClick()
            val intent = app.nextStartedActivity
            assertEquals(ForecastDetailActivity::class.java.name, intent.component!!.className)
            // Both shortcuts pass the full forecast list as the serializable "forecasts" extra.
            assertEquals(days.size, (intent.getSerializableExtra("forecasts") as List<*>).size)
        }
    }
}
