package common.core.util.helper

import com.app.core.base.BaseApplication

object AppInfo {
    /** The app's versionName from its manifest. */
    fun getVersionName(): String {
        val context = BaseApplication.context
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    }
}
