package app.net.ui.ui

import app.common.base.util.PictureOption
import app.ui.util.CookieHolder
import com.app.core.base.BaseApplication
import com.zs.weather.squarepass.R
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the service for one of the app's servers: index 1 weather, 2 feedback, 3 pets. The base
 * URL is the preference "api_url_<index>" when set, else the string resource of that name.
 */
class ApiClient(private val index: Int) {

    fun create(): ApiService = Retrofit.Builder()
        .baseUrl(baseUrl())
        .client(OkHttpClient.Builder().cookieJar(CookieHolder.cookieJar).build())
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(ApiService::class.java)

    private fun baseUrl(): String {
        val stored = PictureOption.getString("api_url_$index")
        if (stored.isNotEmpty()) return stored
        val res = when (index) {
            1 -> R.string.api_url_1
            2 -> R.string.api_url_2
            else -> R.string.api_url_3
        }
        return BaseApplication.context.getString(res)
    }
}
