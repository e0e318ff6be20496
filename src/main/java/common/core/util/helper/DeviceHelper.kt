package common.core.util.helper

import android.provider.Settings
import com.app.core.base.BaseApplication

object DeviceHelper {
    /** The device's Android id, or "" when it has none. */
    fun getDeviceId(): String = Settings.Secure.getString(
        BaseApplication.context.contentResolver, Settings.Secure.ANDROID_ID
    ) ?: ""
}
