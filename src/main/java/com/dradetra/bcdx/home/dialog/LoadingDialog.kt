/*
 * Shows a transparent-background dialog with the dialog_base layout that neither back presses nor
 * outside touches can dismiss.
 */
package com.dradetra.bcdx.home.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle

import com.zs.weather.squarepass.R

class LoadingDialog(context: Context) : Dialog(context, R.style.transparentBgDialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_base)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
    }
}
