package com.app.ui.home.feedback

import android.text.Editable
import android.text.TextWatcher

/**
 * All three callbacks are empty, so attaching this watcher leaves the field's text unchanged.
 */
class PhoneTextWatcher : TextWatcher {
    override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
    }

    override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

    }

    override fun afterTextChanged(editable: Editable) {
    }
}
