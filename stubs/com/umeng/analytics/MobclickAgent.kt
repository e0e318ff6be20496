// Stand-in for the Umeng analytics SDK (com.umeng.analytics.MobclickAgent): records the event ids
// it is sent instead of reporting them.
package com.umeng.analytics

import android.content.Context

object MobclickAgent {

    val events: MutableList<String> = mutableListOf()

    @JvmStatic
    fun onEvent(context: Context, id: String) {
        events.add(id)
    }
}
