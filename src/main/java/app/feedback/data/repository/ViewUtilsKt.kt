/*
 * Sends a feedback request through the remote data source and hands the resulting NetworkResult,
 * carrying an optional string, back to the caller.
 */
package app.feedback.data.repository

import app.feedback.data.repository.remote.WGRemoteDataSource
import com.weather.app.model.FeedbackRequest
import com.weather.app.model.result.NetworkResult

class ViewUtilsKt(private val feedbackWGRemoteDataSource: WGRemoteDataSource) {

    suspend fun feedback(feedbackRequest: FeedbackRequest): NetworkResult<String?> {
        val result = feedbackWGRemoteDataSource.feedback(feedbackRequest)
        if (result is NetworkResult.Success) {

        }

        // The result goes back as received, so callers check for Success or any other outcome
        // themselves.
        return result
    }

}
