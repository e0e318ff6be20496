/*
 * setHourItems stores the list and asks for both a new layout and a redraw. onMeasure makes the
 * view one 48dp column per item wide and a fixed 140dp tall, so a horizontal scroller can move
 * across it. onDraw maps the highest temperature to the top of a 70dp band starting 24dp down and
 * the lowest to the band's bottom. Each label is drawn just above its point, and the hour text
 * sits 8dp above the bottom edge.
 */
package com.custom.view.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.data.model.bean.HourViewItem

/**
 * The hourly chart: one column per hour with its temperature placed by height (a line joins
 * them) and the hour below.
 */
class Today24HourView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {
    private val density = resources.displayMetrics.density
    private val columnWidth = 48 * density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0xFF333333.toInt()
        textSize = 12 * density
        textAlign = Paint.Align.CENTER
        strokeWidth = 2 * density
    }
    private var items: List<HourViewItem> = emptyList()

    fun setHourItems(hourItems: List<HourViewItem>) {
        items = hourItems
        requestLayout()
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension((items.size * columnWidth).toInt(), (140 * density).toInt())
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // With no items nothing is drawn, and the measured width is 0.
        if (items.isEmpty()) return
        val max = items.maxOf { it.temperature }
        val min = items.minOf { it.temperature }
        val top = 24 * density
        val span = 70 * density
        val bottom = height - 8 * density
        var lastX = 0f
        var lastY = 0f
        items.forEachIndexed { i, item ->
            val x = columnWidth * i + columnWidth / 2
            // For temperatures from 20 to 30, an item at 25 lands at top plus span/2. When max
            // equals min, the formula would divide by zero, so every point sits mid-band.
            val y = top + if (max == min) span / 2 else span * (max - item.temperature) / (max - min)
            if (i > 0) canvas.drawLine(lastX, lastY, x, y, paint)
            canvas.drawText("${item.temperature}°", x, y - 6 * density, paint)
            canvas.drawText(item.tempStamp?.let { "${it}时" } ?: "", x, bottom, paint)
            lastX = x
            lastY = y
        }
    }
}
