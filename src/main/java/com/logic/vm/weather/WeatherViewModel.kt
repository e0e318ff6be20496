package com.logic.vm.weather

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.feedback.data.repository.CookieHolder
import com.weather.app.model.result.NetworkResult
import kotlinx.coroutines.launch

/** Asks the weather repository; the last answer stays in [getWeatherData]. */
class WeatherViewModel(private val repository: CookieHolder) : ViewModel() {
    private val weatherData = MutableLiveData<Any?>()

    /** A WeatherResponse, or the Exception of a failed request. */
    fun getWeatherData(): LiveData<Any?> = weatherData

    fun fetchWeather(headers: Map<String, Any>, params: Map<String, Any>) {
        viewModelScope.launch {
            when (val result = repository.getWeatherInfo(headers, params)) {
                is NetworkResult.Success -> weatherData.value = result.data
                is NetworkResult.Error -> weatherData.value = result.exception
            }
        }
    }
}
