package com.data.model.bean

/** Posted on EventBus; login "up" with a city id asks that city's page to refresh. */
class LoginEvent(val login: String?, val code: String?)
