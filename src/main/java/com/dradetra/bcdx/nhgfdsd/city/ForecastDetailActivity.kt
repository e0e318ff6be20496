/*
 * Picks the day list once in onCreate, then hands it to a BaseQuickAdapter. For each ForecastDay,
 * convert fills in the date with its weekday, the day/night conditions and the night/day
 * temperatures.
 */
package com.dradetra.bcdx.nhgfdsd.city

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.util.DateUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.model.bean.ForecastDay
import com.data.model.bean.WeatherResponse
import com.logic.vm.weather.WeatherViewModel
import com.zs.weather.squarepass.R
import org.koin.android.ext.android.get

/**
 * Lists forecast days: the "forecasts" extra, or else those of the shared WeatherViewModel's
 * last answer.
 */
class ForecastDetailActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forecast_detail)
        // The fallback chain starts with the extra, skipped when it is missing or not a list. Next
        // come the view model's current value if it is a WeatherResponse with moji forecasts, then
        // an empty list, so setList never gets null.
        @Suppress("UNCHECKED_CAST")
        val days = intent.getSerializableExtra("forecasts") as? List<ForecastDay>
            ?: (get<WeatherViewModel>().getWeatherData().value as? WeatherResponse)?.mojiData?.forecast
            ?: emptyList()
        val adapter = object : BaseQuickAdapter<ForecastDay, BaseViewHolder>(R.layout.item_forecast_day) {
            override fun convert(holder: BaseViewHolder, item: ForecastDay) {
                // getWeekDay returns "" for a null or unreadable date, so only the date part shows
                // then.
                holder.setText(R.id.tv_day_date, "${item.predictDate} ${DateUtils.getWeekDay(item.predictDate)}")
                    .setText(R.id.tv_day_weather, "${item.conditionDay}/${item.conditionNight}")
                    .setText(R.id.tv_day_temp, "${item.tempNight}°/${item.tempDay}°")
            }
        }
        findViewById<RecyclerView>(R.id.rv_forecast_detail).adapter = adapter
        adapter.setList(days)
    }
}
