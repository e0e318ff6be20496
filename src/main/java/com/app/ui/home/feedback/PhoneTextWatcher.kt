/*
 * Implements TextWatcher with three empty callbacks; FeedbackActivity attaches it to the phone
 * field, where it leaves the text unchanged.
 */
package com.app.ui.home.feedback

import android.text.Editable
import android.text.TextWatcher

class PhoneTextWatcher : TextWatcher {
    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(editable: Editable) {
    }
}
