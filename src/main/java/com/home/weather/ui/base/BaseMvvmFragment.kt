package com.home.weather.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel

/**
 * Inflates [getLayoutIdOf], creates the view model, then calls [initView] and [loadData]. The
 * first time the page is shown (resumed with the visible hint) it calls [onRefreshRetry].
 */
abstract class BaseMvvmFragment<VM : ViewModel> : Fragment() {
    private var viewModel: VM? = null
    private var shown = false

    abstract fun getLayoutIdOf(): Int

    abstract fun createViewModel(): VM

    abstract fun initView()

    abstract fun loadData()

    abstract fun onRefreshRetry()

    fun getViewModelOf(): VM = viewModel!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutIdOf(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = createViewModel()
        initView()
        loadData()
    }

    override fun onResume() {
        super.onResume()
        // A resumed page with the hint is on screen; the hint is set again so that subclasses
        // recording it see the page as current.
        if (userVisibleHint) userVisibleHint = true
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && isResumed && !shown) {
            shown = true
            onRefreshRetry()
        }
    }
}
