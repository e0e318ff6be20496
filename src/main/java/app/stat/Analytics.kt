package app.stat

import com.app.core.base.BaseApplication
import com.umeng.analytics.MobclickAgent

/** Event tracking; hands each event on to the analytics SDK. */
class Analytics private constructor() {

    fun track(id: Int) {
        MobclickAgent.onEvent(BaseApplication.context, id.toString())
    }

    companion object {
        private val instance = Analytics()

        @JvmStatic
        fun getInstance(): Analytics = instance
    }
}
