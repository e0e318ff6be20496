/*
 * A Retrofit interface whose relative paths resolve against the base URL that ApiClient picks.
 * Every service built has all three calls, whichever server it points at. The weather and pet
 * calls send form fields, and feedback sends its request as a body through the Gson converter.
 */
package app.net.ui.ui

import com.data.model.bean.WeatherResponse
import com.petdata.remote.model.ResultPet
import com.weather.app.model.FeedbackRequest
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.HeaderMap
import retrofit2.http.POST

/**
 * The calls of the app's three servers; ApiClient picks which server a service talks to.
 */
interface ApiService {
    /**
     * FormUrlEncoded is required for FieldMap and Field, and each map entry becomes one form
     * field.
     */
    @FormUrlEncoded
    @POST("weather")
    suspend fun getWeatherInfo(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any>,
        @FieldMap params: Map<String, @JvmSuppressWildcards Any>
    ): WeatherResponse

    @POST("feedback")
    suspend fun feedback(@Body request: FeedbackRequest): ApiResult<String>

    @FormUrlEncoded
    @POST("pet")
    suspend fun fetchPet(
        @Field("appkey") appkey: String,
        @Field("name") name: String
    ): ApiResult<ResultPet>
}
