/*
 * Binds each PetData into an item_pet_na row: the name fills the text view, and Glide loads
 * item.pic into the image view using the adapter's context.
 */
package com.jalveza.main.home.pet

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.petdata.remote.model.PetData
import com.zs.weather.squarepass.R

class PetAdapter : BaseQuickAdapter<PetData, BaseViewHolder>(R.layout.item_pet_na) {
    override fun convert(holder: BaseViewHolder, item: PetData) {
        holder.setText(R.id.tv_pet_name, item.name)
        Glide.with(context)
            .load(item.pic)
            .into(holder.getView<ImageView>(R.id.iv_pet_img))
    }
}
