package com.draritor.picture

import android.widget.CheckBox
import app.data.common.core.bean.PictureOption
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zs.weather.squarepass.R

/**
 * Picture rows of NotebookPictureDialog; the checkbox shows whether a row is selected. The caller
 * refreshes the rows after changing the selection.
 */
class PictureSelectionAdapter :
    BaseQuickAdapter<PictureOption, BaseViewHolder>(R.layout.item_picture_option) {

    private val selectedPositions = mutableSetOf<Int>()

    fun clearSelection() {
        selectedPositions.clear()
    }

    fun setSelected(position: Int, selected: Boolean) {
        if (selected) selectedPositions.add(position) else selectedPositions.remove(position)
    }

    override fun convert(holder: BaseViewHolder, item: PictureOption) {
        holder.setImageResource(R.id.img_picture_option, item.resId)
        holder.getView<CheckBox>(R.id.checkbox_picture).isChecked =
            selectedPositions.contains(getItemPosition(item))
    }
}
