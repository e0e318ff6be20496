package com.dradetra.bcdx.nhgfdsd.city

import android.app.Activity
import android.content.Intent
import com.data.model.bean.ForecastDay

object CityNavigator {
    /** Opens the forecast detail screen with [forecasts] as the extra "forecasts". */
    fun navigate(activity: Activity, forecasts: List<ForecastDay>?) {
        val intent = Intent(activity, ForecastDetailActivity::class.java)
        intent.putExtra("forecasts", ArrayList(forecasts ?: emptyList()))
        activity.startActivity(intent)
    }
}
