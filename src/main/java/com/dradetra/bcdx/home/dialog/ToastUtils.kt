/*
 * Presents a temperature picker dialog. initView fills the wheel with the fixed temperature
 * strings, records each wheel selection, and shows an ad in its slot. Confirming passes the
 * recorded choice to the listener set through setListener and then dismisses, while cancelling
 * only dismisses.
 */
package com.dradetra.bcdx.home.dialog

import android.app.Activity
import android.content.Context
import android.view.View

import com.common.ad.showAd
import com.common.dialog.CustomDialog
import com.dradetra.bcdx.nhgfdsd.zefas.BEIXJSP
import com.zs.weather.squarepass.R
import kotlinx.android.synthetic.main.dialog_select_temperature.*

class ToastUtils(private val ctx: Context) : CustomDialog(ctx) {

    var temperatures = listOf("-5°", "0°", "15°", "25°", "35°")
    // Sent on confirm if the wheel never reports a selection; it equals the second entry of
    // temperatures.
    private var selectedTemperature = "0°"

    private var listener: SplashRepository? = null

    interface SplashRepository {
        fun onSelected(baowen: String)
    }

    override fun getLayoutId(): Int = R.layout.dialog_select_temperature

    override fun getTitle(): Nothing? = null

    override fun getContent(): Nothing? = null

    override fun getDimAmount(): Float = 0.8f

    override fun initView() {

        wheel_select_temperature.setItems(temperatures)
        wheel_select_temperature.setOnWheelViewListener(object : BEIXJSP.OnWheelListener {
            override fun onWheelSelected(index: Int, item: String) {
                selectedTemperature = item
            }
        })

        tv_select_temperature_sure.setOnClickListener { onSureClick(it) }
        tv_select_temperature_cancel.setOnClickListener { onCancelClick(it) }

        // Casts the constructor context, so building this dialog with a non-Activity context makes
        // this cast throw.
        showAd(ctx as Activity, fl_ad_select_temperature, 1)
    }

    private fun onSureClick(view: View) {
        listener?.onSelected(selectedTemperature)
        dismiss()
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    fun selectItem(index: Int) {
        wheel_select_temperature.setSelection(index)
    }

    fun setListener(listener: SplashRepository?) {
        this.listener = listener
    }
}
