/*
 * Holds an optional chart and invalidates it on every scroll change, so its onDraw runs again as
 * the content moves. Nothing is redrawn until setToday24HourView has been called.
 */
package com.custom.view.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.HorizontalScrollView

/** Scrolls the hourly chart and redraws it as it moves. */
class IndexHorizontalScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    HorizontalScrollView(context, attrs) {
    private var today24HourView: Today24HourView? = null

    fun setToday24HourView(view: Today24HourView) {
        today24HourView = view
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // With no chart set, scrolling only moves the content.
        today24HourView?.invalidate()
    }
}
