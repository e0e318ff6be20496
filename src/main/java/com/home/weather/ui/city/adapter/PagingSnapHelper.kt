/*
 * Snaps a horizontal LinearLayoutManager list to page starts, where a page holds pageSize times
 * rows items. Both the resting snap and the fling target come from the first visible position, so
 * the layout manager must be linear.
 */
package com.home.weather.ui.city.adapter

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

/** Snaps a horizontal list to pages of [pageSize] columns of [rows] items each. */
class PagingSnapHelper(private val pageSize: Int, private val rows: Int) : SnapHelper() {
    /**
     * With pageSize 4 and rows 2, a page is 8 items.
     */
    private val perPage get() = pageSize * rows

    /**
     * Scrolls until the target's left edge meets the start padding; there is no vertical movement.
     */
    override fun calculateDistanceToFinalSnap(layoutManager: RecyclerView.LayoutManager, targetView: View): IntArray =
        intArrayOf(layoutManager.getDecoratedLeft(targetView) - layoutManager.paddingLeft, 0)

    /** The first item of the page nearest to the list's start. */
    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        val first = (layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        if (first == RecyclerView.NO_POSITION) return null
        // Rounds to the nearest page. With 8 per page, first 3 gives (3+4)/8 = page 0, and first 4
        // gives page 1, item 8. findViewByPosition returns null when that item is not laid out,
        // and then no snap happens.
        val page = (first + perPage / 2) / perPage
        return layoutManager.findViewByPosition(page * perPage)
    }

    override fun findTargetSnapPosition(layoutManager: RecyclerView.LayoutManager, velocityX: Int, velocityY: Int): Int {
        val first = (layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        if (first == RecyclerView.NO_POSITION) return RecyclerView.NO_POSITION
        // Any positive velocity moves on to the next page; otherwise the list returns to the
        // current page's start. Example: first 9 with a forward fling gives page 2, item 16.
        val page = first / perPage + if (velocityX > 0) 1 else 0
        // Clamped so the last page can be short.
        return minOf(page * perPage, layoutManager.itemCount - 1)
    }
}
