/*
 * Sends one feedback request per submit call and publishes a single text outcome to observers.
 */
package com.presentation.model.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.feedback.data.repository.ViewUtilsKt
import com.weather.app.model.FeedbackRequest
import com.weather.app.model.result.NetworkResult
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Sends feedback through the feedback repository; result gets the server's text, or an error
 * text when the submit failed.
 */
class FeedbackViewModel : ViewModel(), KoinComponent {
    /**
     * Resolved from Koin on first use, so a missing definition fails at the first submit rather
     * than at construction.
     */
    private val repository: ViewUtilsKt by inject()

    private val _result = MutableLiveData<String>()
    val result: LiveData<String> = _result

    fun submit(request: FeedbackRequest) {
        viewModelScope.launch {
            // On failure the exception is discarded and a fixed message is shown instead. A
            // successful but null answer becomes "". Overlapping submits each set the value in
            // turn.
            _result.value = when (val answer = repository.feedback(request)) {
                is NetworkResult.Success -> answer.data ?: ""
                is NetworkResult.Error -> "提交失败，请稍后重试"
            }
        }
    }
}
