/*
 * Wraps the remote data source's weather lookup, forwarding headers and params and returning its
 * NetworkResult to the caller.
 */
package app.feedback.data.repository

import app.feedback.data.repository.remote.WGRemoteDataSource
import com.data.model.bean.WeatherResponse
import com.weather.app.model.result.NetworkResult

class CookieHolder(private val weatherWGRemoteDataSource: WGRemoteDataSource) {

    suspend fun getWeatherInfo(
        headers: Map<String, Any>,
        params: Map<String, Any>
    ): NetworkResult<WeatherResponse?> {
        val result = weatherWGRemoteDataSource.getWeatherInfo(headers, params)
        if (result is NetworkResult.Success) {

        }

        // The result goes back as received, so callers must handle both success and failure cases
        // themselves.
        return result
    }
}
