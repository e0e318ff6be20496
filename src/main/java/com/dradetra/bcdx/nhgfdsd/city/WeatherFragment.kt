/*
 * onViewCreated wires the title bar and copies the shared WeatherViewModel's forecast days into
 * forecasts. It then fills the pager from MainRepository's saved cities. cityCount and forecasts
 * are Ref holders handed to the click tasks, so later updates change objects those tasks already
 * hold. With no saved city, the fragment listens once for AgreementStore's location result and
 * saves a located city as the default. A CitySelectEvent also rebuilds the pages, and
 * onDestroyView drops the observer, the EventBus registration and the adapter.
 */
package com.dradetra.bcdx.nhgfdsd.city

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.feature.common.helper.utils.location.AgreementStore
import com.data.model.bean.CitySelectEvent
import com.data.model.bean.ForecastDay
import com.data.model.bean.LocationInfo
import com.data.model.bean.WeatherResponse
import com.logic.vm.weather.WeatherViewModel
import com.zs.weather.squarepass.R
import core.data.common.helper.store.repository.MainRepository
import core.util.common.helper.ViewClickHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.ext.android.get
import java.util.Observable
import java.util.Observer
import kotlin.jvm.internal.Ref

/**
 * The weather tab: a title bar (add city, forecast shortcuts) over one WeatherFragment2 page per
 * saved city, or one page without a city (the add-city prompt) when none is saved.
 */
class WeatherFragment : Fragment(), Observer {

    /**
     * The number of saved cities, 0 when the pager shows the lone prompt page; set by refreshCity.
     */
    private val cityCount = Ref.IntRef()
    /**
     * Starts as an empty list so it holds a value before the first answer; the observer replaces
     * element, not the holder.
     */
    private val forecasts = Ref.ObjectRef<List<ForecastDay>>().apply { element = ArrayList() }
    private var adapter: CityPagerAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_weather_tab, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.tv_add_city).setOnClickListener {
            startActivity(Intent(requireContext(), CitySelectActivity::class.java))
        }
        // Both tasks receive the holder objects themselves, not their current values.
        ViewClickHelper.setClickListener(view.findViewById(R.id.tv_title), CityNavigateTask2(cityCount, this, forecasts))
        ViewClickHelper.setClickListener(view.findViewById(R.id.tv_forecast), CityNavigateTask5(cityCount, this, forecasts))
        // Only a WeatherResponse carrying moji forecasts updates the days; any other value keeps
        // the previous ones.
        get<WeatherViewModel>().getWeatherData().observe(viewLifecycleOwner) { data ->
            (data as? WeatherResponse)?.mojiData?.forecast?.let { forecasts.element = it }
        }
        adapter = CityPagerAdapter(childFragmentManager)
        view.findViewById<ViewPager>(R.id.view_pager).adapter = adapter
        // The guard prevents a second registration, which EventBus refuses with an exception, when
        // the view is created again.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        refreshCity()
        // Location is requested only when no city is saved; update drops the observer on the first
        // answer.
        if (cityCount.element == 0) {
            AgreementStore.INSTANCE.registerObserver(this)
            AgreementStore.INSTANCE.mLocationClient.startLocation()
        }
    }

    /** Rebuilds the pages from the saved cities; a page whose city keeps its place stays. */
    fun refreshCity() {
        val cities = MainRepository.savedCities()
        cityCount.element = cities.size
        // A single null entry gives one page without a city, so the pager is never empty.
        adapter?.setCities(if (cities.isEmpty()) listOf(null) else cities)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCitySelect(event: CitySelectEvent) {
        refreshCity()
    }

    /** Location answer: state 1 saves the located city as the default one. */
    override fun update(o: Observable?, arg: Any?) {
        // Removed first, so any answer, a failed one included, is handled once.
        AgreementStore.INSTANCE.deleteObserver(this)
        val result = AgreementStore.INSTANCE.locationResult
        // A null view means the view is gone, and nothing is saved then.
        if (result.state != 1 || view == null) return
        val city = LocationInfo()
        // The area code serves as both cityId and code.
        city.cityId = result.code
        city.code = result.code
        city.province = result.province
        city.city = result.city
        city.district = result.district
        city.isLocation = true
        city.isDefault = true
        MainRepository.saveCity(city, true)
        refreshCity()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Undone here because onViewCreated sets both up again for the next view.
        AgreementStore.INSTANCE.deleteObserver(this)
        EventBus.getDefault().unregister(this)
        adapter = null
    }

    private class CityPagerAdapter(fm: FragmentManager) :
        FragmentStatePagerAdapter(fm, BEHAVIOR_SET_USER_VISIBLE_HINT) {
        private var cities: List<LocationInfo?> = emptyList()
        /**
         * Maps each page created to the position and city code it was built for, so
         * getItemPosition can tell pages to keep from stale ones.
         */
        private val pages = HashMap<Any, Pair<Int, String?>>()

        fun setCities(list: List<LocationInfo?>) {
            cities = list
            // This makes the pager call getItemPosition for every live page.
            notifyDataSetChanged()
        }

        override fun getCount() = cities.size

        override fun getItem(position: Int): Fragment {
            val city = cities[position]
            // The prompt page gets type 0 and a null city, and is recorded with a null code.
            return WeatherFragment2.newInstance(city?.type ?: 0, city).also { pages[it] = position to city?.code }
        }

        override fun getItemPosition(obj: Any): Int {
            val (position, code) = pages[obj] ?: return PagerAdapter.POSITION_NONE
            // Example: when cities A, B become A, B, C, the pages for A and B keep positions 0 and
            // 1 and only C's page is created. A page with a null code, the prompt, is always
            // replaced.
            if (code != null && cities.getOrNull(position)?.code == code) return position
            // Removing the stale entry keeps the map from holding pages the pager is about to
            // destroy.
            pages.remove(obj)
            return PagerAdapter.POSITION_NONE
        }
    }
}
