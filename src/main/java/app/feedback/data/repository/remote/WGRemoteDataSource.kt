package app.feedback.data.repository.remote

import app.net.ui.ui.ApiClient
import com.data.model.bean.WeatherResponse
import com.weather.app.model.FeedbackRequest
import com.weather.app.model.result.NetworkResult
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException

/**
 * The weather (server 1) and feedback (server 2) calls; any failure comes back as
 * NetworkResult.Error.
 */
class WGRemoteDataSource {

    suspend fun getWeatherInfo(
        headers: Map<String, Any>,
        params: Map<String, Any>
    ): NetworkResult<WeatherResponse?> = call {
        ApiClient(1).create().getWeatherInfo(headers, params)
    }

    /** A non-zero status is a failure; its result text, if any, is the error message. */
    suspend fun feedback(request: FeedbackRequest): NetworkResult<String?> = call {
        val answer = ApiClient(2).create().feedback(request)
        if (answer.status != 0) throw IOException(answer.result ?: "status ${answer.status}")
        answer.result
    }

    private suspend fun <T> call(block: suspend () -> T): NetworkResult<T> = try {
        NetworkResult.Success(block())
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        NetworkResult.Error(e)
    }
}
