/*
 * Subclasses supply the layout and two setup steps. Both steps run in onViewCreated, after
 * inflation, so they can look up views, and initData runs after initViews.
 */
package com.app.weather.home.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/** Inflates getLayoutId(), then calls initViews() and initData(). */
abstract class BaseFragment : Fragment() {
    abstract fun getLayoutId(): Int
    abstract fun initViews()
    abstract fun initData()

    /**
     * With attachToRoot false, the fragment manager adds the view to the container itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initViews()
        initData()
    }
}
