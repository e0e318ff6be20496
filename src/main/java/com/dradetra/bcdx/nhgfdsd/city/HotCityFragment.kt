/*
 * Shows a three-column grid of hot cities from MainRepository and lets the user add one to the
 * saved cities by tapping it. A tap must pass a 2-second debounce, a ten-city limit and a
 * duplicate-code check before addCity is called. On success the fragment relaunches MainActivity
 * with NEW_TASK and CLEAR_TOP, finishes its activity, and queues a CitySelectEvent on a
 * main-thread handler 100 ms later. onDestroy drops any callbacks still pending on that handler.
 */
package com.dradetra.bcdx.nhgfdsd.city

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.model.bean.CitySelectEvent
import com.data.model.bean.LocationInfo
import com.dradetra.bcdx.home.MainActivity
import com.app.weather.home.base.BaseFragment
import com.widget.recycler.decoration.SpacingItemDecoration
import com.zs.weather.squarepass.R
import org.greenrobot.eventbus.EventBus
import app.common.base.util.CookieHolder
import core.data.common.helper.store.repository.MainRepository
import app.common.base.util.ToastUtils
import app.common.base.util.AgreementStore

/**
 * ClassName: 热门城市fragment <p>
 */
class HotCityFragment : BaseFragment() {

    /**
     * Time in ms of the last accepted tap; starting at 0 lets the first tap through.
     */
    private var lastClickTime = 0L
    private var isClicking = false // 点击状态标识

    private val handler = Handler(Looper.getMainLooper())

    override fun getLayoutId(): Int {
        return R.layout.fragment_hot_city
    }

    override fun initViews() {
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = GridLayoutManager(context, 3)

        requireView().findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(SpacingItemDecoration(AgreementStore.dpToPx(8f)))
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

        adapter.setOnItemClickListener { _, _, position: Int ->
            // 防抖
            if (isClicking) return@setOnItemClickListener
            isClicking = true
            val currentTime = System.currentTimeMillis()
            // Rejected taps leave lastClickTime unchanged, so the window counts from the last
            // accepted tap: with an accepted tap at 5000 ms, a tap at 6500 is dropped and one at
            // 7000 passes.
            if (currentTime - lastClickTime < 2000) {
                isClicking = false
                return@setOnItemClickListener
            }
            lastClickTime = System.currentTimeMillis()
            isClicking = false

            val cityEntity = adapter.data[position]
            val savedCities = MainRepository.savedCities()
            // Blocks at exactly ten saved cities; an addCity failure further down shows the same
            // message.
            if (savedCities.size == 10) {
                ToastUtils.showShort("最多只能添加10个城市")
                return@setOnItemClickListener
            }
            var exist = false
            for (city in savedCities) {
                // Cities match by code; TextUtils.equals also treats two null codes as equal.
                if (TextUtils.equals(cityEntity.code, city.code)) {
                    exist = true
                    break
                }
            }
            if (exist) {
                ToastUtils.showShort("当前城市已存在")
                return@setOnItemClickListener
            }

            if (MainRepository.addCity(cityEntity)) {
                // The event carries the city's cityId, not its code.
                handler.postDelayed({ this.postCitySelected(cityEntity) }, 100)

                val intent = Intent(activity, MainActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                startActivity(intent)

                activity?.finish()
            } else ToastUtils.showShort("最多只能添加10个城市")
        }


        // The grid gets data only when hotCities returns a non-empty list; otherwise the adapter
        // stays empty.
        val list = MainRepository.hotCities()
        if (list != null && list.isNotEmpty()) adapter.setNewData(list)
    }

    override fun initData() {
    }

    /**
     * Lazily created on first use in initViews, after the layout exists.
     */
    private val adapter by lazy { HotCityAdapter(R.layout.item_city) }

    private fun postCitySelected(cityEntity: LocationInfo) {
        EventBus.getDefault().post(CitySelectEvent(cityEntity.cityId, "city_select"))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes every pending callback on the handler, including a queued CitySelectEvent post.
        handler.removeCallbacksAndMessages(null)
    }

    class HotCityAdapter(layoutResId: Int) : BaseQuickAdapter<LocationInfo, BaseViewHolder>(layoutResId) {
        /**
         * City names longer than five characters are cut to their first two, so a six-character
         * name shows two characters. A null or empty name leaves the text unset. The label is
         * selected when cityKey returns a non-empty value for the item's code.
         */
        override fun convert(helper: BaseViewHolder, item: LocationInfo) {
            if (!CookieHolder.isEmpty(item.city)) {
                if (item.city!!.length > 5) {
                    val text = item.city!!.substring(0, 2)
                    helper.setText(R.id.text, text)
                } else {
                    helper.setText(R.id.text, item.city)
                }
            }
            helper.getView<TextView>(R.id.text).setSelected(!TextUtils.isEmpty(MainRepository.cityKey(item.code)))

        }


    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun placeholder(index: Int) { }

}
