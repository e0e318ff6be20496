/*
 * Listener that, on run, opens CityNavigator with the held forecasts only when the shared city
 * count is non-zero.
 */
package com.dradetra.bcdx.nhgfdsd.city

import com.data.model.bean.ForecastDay
import kotlin.jvm.internal.Ref
import core.util.common.helper.ViewClickHelper

class CityNavigateTask5(
    val cityCount: Ref.IntRef,
    val fragment: WeatherFragment,
    val forecasts: Ref.ObjectRef<List<ForecastDay>>
) : ViewClickHelper.ClickListener {
    override fun run() {
        if (cityCount.element != 0) CityNavigator.navigate(fragment.requireActivity(), forecasts.element)
    }
}
