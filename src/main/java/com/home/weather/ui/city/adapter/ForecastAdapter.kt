/*
 * Binds forecast items to rows. Each row shows text fields, a day icon looked up from the item's
 * icon code, and a combined temperature label.
 */
package com.home.weather.ui.city.adapter

import app.common.ui.helper.CookieHolder
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.model.bean.ForecastItem
import com.zs.weather.squarepass.R

/** The 15-day list: week day, date, day condition and icon, temperatures. */
class ForecastAdapter : BaseQuickAdapter<ForecastItem, BaseViewHolder>(R.layout.item_forecast) {
    override fun convert(holder: BaseViewHolder, item: ForecastItem) {
        // substringAfter drops everything up to the first '-', so "A-B-C" shows "B-C" and a value
        // with no '-' shows whole. Night comes first: night 12 and day 20 give "12°/20°".
        holder.setText(R.id.tv_week, item.weekDay)
            .setText(R.id.tv_date, item.time?.substringAfter('-'))
            .setText(R.id.tv_weather, item.weatherText1)
            .setImageResource(R.id.iv_weather, CookieHolder.getIconRes(item.iconDay))
            .setText(R.id.tv_temp, "${item.tempNight}°/${item.tempDay}°")
    }
}
