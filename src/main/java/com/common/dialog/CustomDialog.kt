package com.common.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import com.zs.weather.squarepass.R

/** A dialog on a see-through window: subclasses give the layout and set up its views in initView. */
abstract class CustomDialog(context: Context) : Dialog(context, R.style.transparentBgDialog) {

    abstract fun getLayoutId(): Int

    abstract fun initView()

    open fun getTitle(): String? = null

    open fun getContent(): String? = null

    /** How dark the screen behind the dialog gets, 0 (not at all) to 1 (black). */
    open fun getDimAmount(): Float = 0.5f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        window?.setDimAmount(getDimAmount())
        initView()
    }
}
