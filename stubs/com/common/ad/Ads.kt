// Stand-in for the ad SDK's showAd (ad service not available): shows nothing and records each request.
package com.common.ad

import android.app.Activity
import android.view.ViewGroup

class AdRequest(val activity: Activity, val container: ViewGroup, val type: Int)

val adRequests = mutableListOf<AdRequest>()

fun showAd(activity: Activity, container: ViewGroup, type: Int) {
    adRequests.add(AdRequest(activity, container, type))
}
