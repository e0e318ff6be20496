/*
 * Shared no-op callback object with no state.
 */
package com.dradetra.bcdx.nhgfdsd.city

object InitIndicatorAction : Function0<Unit> { // 初始化指示器时使用的空回调
    override fun invoke() { }
}
