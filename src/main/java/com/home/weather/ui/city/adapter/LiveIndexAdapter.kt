/*
 * Binds each live-index item to one grid cell.
 */
package com.home.weather.ui.city.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.model.bean.LiveIndexItem
import com.zs.weather.squarepass.R

/** The live-index grid: icon, title and status. */
class LiveIndexAdapter : BaseQuickAdapter<LiveIndexItem, BaseViewHolder>(R.layout.item_live_index) {
    override fun convert(holder: BaseViewHolder, item: LiveIndexItem) {
        // item.icon is used directly as a drawable resource id, so it must be one.
        holder.setImageResource(R.id.iv_index, item.icon)
            .setText(R.id.tv_index_name, item.name)
            .setText(R.id.tv_index_status, item.status)
    }
}
