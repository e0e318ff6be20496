/*
 * Binds each AgreementStore row into a notebook card with a picture, a date, a time and two text
 * lines. The picture comes from the row's option, or from a fallback drawable when there is none.
 */
package com.draritor.picture

import app.data.common.core.bean.AgreementStore
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zs.weather.squarepass.R

class NotebookPictureAdapter : BaseQuickAdapter<AgreementStore, BaseViewHolder>(R.layout.item_notebook_card) {


    override fun convert(holder: BaseViewHolder, item: AgreementStore) {
        // When option is null, the first notebook picture is used, so every card gets an image.
        item.option?.let {
            holder.setImageResource(R.id.img_notebook_timeline, it.resId)
        } ?: run {
            holder.setImageResource(R.id.img_notebook_timeline, R.mipmap.ic_notebook_picture_1)
        }
        // The date joins entries 1 and 2 of timeParts with a slash, e.g. entries 3 and 7 give
        // "3/7".
        holder.setText(R.id.tv_notebook_date, "${item.timeParts?.get(1)}/${item.timeParts?.get(2)}")
        // The hour at index 3 picks the label: values below 13 take the first label, so 12 shares
        // it with the morning hours. The minute comes from index 5. timeParts must be non-null
        // with at least six entries, or this line throws.
        holder.setText(
            R.id.tv_notebook_time,
            "${if (item.timeParts?.get(3)!! < 13) "上午" else "下午"}${item.timeParts?.get(4)}:${
                item.timeParts?.get(
                    5
                )
            }"
        )

        holder.setText(R.id.tv_notebook_item_title,item.title)
        holder.setText(R.id.tv_notebook_item_tips,item.subtitle)

    }

}
