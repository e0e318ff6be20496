package com.data.model.bean

/** Posted on EventBus when a city is added. */
class CitySelectEvent(val cityId: String?, val type: String)
