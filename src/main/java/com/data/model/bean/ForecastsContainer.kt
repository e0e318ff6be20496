package com.data.model.bean

/** Daily forecasts of another provider. */
class ForecastsContainer {
    var forecastsDaily: Daily? = null

    class Daily {
        var dailyForecasts: List<ForecastItem>? = null
    }
}
