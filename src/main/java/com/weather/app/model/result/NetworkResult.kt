package com.weather.app.model.result

/**
 * The outcome of a remote call: the answer, or the exception that ended it.
 */
sealed class NetworkResult<out T> {
    data class Success<out T>(val data: T) : NetworkResult<T>()
    data class Error(val exception: Exception) : NetworkResult<Nothing>()
}
