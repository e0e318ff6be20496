package com.dradetra.bcdx.nhgfdsd.zefas

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

/**
 * A wheel: a vertical list of items, three rows high, whose middle row is the choice. When
 * scrolling stops it settles on the nearest item and reports it to the listener.
 */
class BEIXJSP @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ScrollView(context, attrs) {

    interface OnWheelListener {
        fun onWheelSelected(index: Int, item: String)
    }

    private val rows = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
    private val itemHeight = (40 * resources.displayMetrics.density).toInt()
    private var items: List<String> = emptyList()
    private var listener: OnWheelListener? = null
    private var selected = -1
    private var pending = -1
    private val settle = Runnable {
        val index = ((scrollY + itemHeight / 2) / itemHeight).coerceIn(0, items.size - 1)
        if (scrollY != index * itemHeight) scrollTo(0, index * itemHeight) else report(index)
    }

    init {
        isVerticalScrollBarEnabled = false
        // One empty row above and below lets the first and last items reach the middle.
        rows.setPadding(0, itemHeight, 0, itemHeight)
        addView(rows)
    }

    fun setItems(list: List<String>) {
        items = list
        selected = -1
        rows.removeAllViews()
        list.forEach { text ->
            rows.addView(TextView(context).apply {
                this.text = text
                gravity = Gravity.CENTER
                textSize = 18f
                setTextColor(Color.GRAY)
            }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight))
        }
    }

    fun setOnWheelViewListener(listener: OnWheelListener) {
        this.listener = listener
    }

    /** Moves the wheel to the item at [index] and reports it. */
    fun setSelection(index: Int) {
        if (index !in items.indices) return
        // Before the first layout there is nothing to scroll; onLayout moves the wheel then.
        if (rows.height == 0) pending = index
        scrollTo(0, index * itemHeight)
        report(index)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        if (pending >= 0) scrollTo(0, pending * itemHeight)
        pending = -1
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        removeCallbacks(settle)
        if (items.isNotEmpty()) postDelayed(settle, 50)
    }

    private fun report(index: Int) {
        if (index == selected) return
        (rows.getChildAt(selected) as TextView?)?.setTextColor(Color.GRAY)
        (rows.getChildAt(index) as TextView).setTextColor(Color.BLACK)
        selected = index
        listener?.onWheelSelected(index, items[index])
    }
}
