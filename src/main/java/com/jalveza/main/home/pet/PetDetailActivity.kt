/*
 * Shows the details of one pet, named by the "petName" intent extra. initViews sets a flag in
 * PictureOption, pads the header views for the status bar and reads the name. loadData then starts
 * a main-thread coroutine that calls fetchPet with the stored appkey and that name. When the
 * response has status 0 and a result, bindPet fills the screen. The coroutine's job is kept so
 * that onDestroy can cancel a request still in flight.
 */
package com.jalveza.main.home.pet

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.petdata.remote.model.ResultPet
import com.dradetra.bcdx.nhgfdsd.mqwjd.BaseActivity2
import com.widgets.custom.image.PetImageView
import com.zs.weather.squarepass.R
import app.net.ui.ui.ApiClient
import app.common.base.util.PictureOption
import common.core.util.helper.StatusBarUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class PetDetailActivity : BaseActivity2() {
    /**
     * Holds the coroutine started by loadPetDetail and stays null until that runs.
     */
    var job: Job? = null

    /**
     * Sent to fetchPet as the lookup key, so it has to be read from the intent before
     * loadPetDetail runs.
     */
    var petName = ""

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling here keeps a late response from calling bindPet after the activity is
        // destroyed.
        job?.cancel()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun initViews(savedInstanceState: Bundle?) {
        PictureOption.put("ispet_na", true)
        StatusBarUtils.setStatusBarPadding(this, findViewById(R.id.fy_pet_na))
        StatusBarUtils.setStatusBarPadding(this, findViewById(R.id.rl_top))
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_title).text = "\u5ba0\u7269\u8be6\u60c5"
        intent?.let {
            // Calling toString on a missing extra yields the text "null", so petName never becomes
            // null.
            petName = it.getStringExtra("petName").toString()
        }
        findViewById<TextView>(R.id.tv_pet_name).text = "\u5ba0\u7269\u540d\u79f0\uff1a$petName"
    }

    override fun loadData() {
        loadPetDetail()
    }

    override fun getLayoutId(): Int = R.layout.activity_pet_details

    fun bindPet(pet: ResultPet) {
        findViewById<TextView>(R.id.tv_nation_life).text =
            "\u539f\u4ea7\u5730\uff1a${pet.nation}    \u5bff\u547d\uff1a${pet.life}"
        findViewById<TextView>(R.id.tv_price).text = "\u4ef7\u683c\uff1a${pet.price}"
        Glide.with(this).load(pet.pic)
            .into(findViewById<PetImageView>(R.id.iv_pet_img))
        // If any conversion throws, the bars after it keep their current rating, while the text
        // fields below are still filled.
        try {
            findViewById<RatingBar>(R.id.rating_sticky).rating =
                pet.sticky.toFloat()   //\u9ecf\u4eba
            findViewById<RatingBar>(R.id.rating_beauty).rating =
                pet.beauty.toFloat()  //\u7f8e\u4e3d
            findViewById<RatingBar>(R.id.rating_shout).rating =
                pet.shout.toFloat() //\u53eb\u58f0
            findViewById<RatingBar>(R.id.rating_odour).rating =
                pet.odour.toFloat()   // \u5473\u9053
            findViewById<RatingBar>(R.id.rating_friendly).rating =
                pet.friendly.toFloat() //   \u4eb2\u4eba
            findViewById<RatingBar>(R.id.rating_saliva).rating =
                pet.saliva.toFloat()  //       \u6d41\u53e3\u6c34  \u5e38\u9732\u820c\u5934
            findViewById<RatingBar>(R.id.rating_lint).rating =
                pet.lint.toFloat() // \u6389\u6bdb
            findViewById<RatingBar>(R.id.rating_active).rating =
                pet.active.toFloat() // \u6d3b\u52a8

        } catch (e: Exception) {
        }
        findViewById<TextView>(R.id.tv_message).text = pet.message
        findViewById<TextView>(R.id.tv_feed).text = pet.feed
        // When there is no relative text, the whole row is hidden rather than showing an empty
        // label.
        if (pet.relative.isNullOrEmpty()) {
            findViewById<RelativeLayout>(R.id.ly_relative).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tv_relative).text = pet.relative
        }
        findViewById<TextView>(R.id.tv_pick).text = pet.pick
    }

    fun loadPetDetail() {
        // This scope is not tied to the activity's lifecycle, so the stored job is the only way to
        // stop it.
        job = CoroutineScope(Dispatchers.Main).launch {
            try {

                val api =
                    ApiClient(3)
                        .create()

                val response = api.fetchPet(
                    PictureOption.getString("appkey"),
                    petName
                )

                // For any other status or a null result, nothing is bound and the views keep the
                // values set in initViews.
                if (response.status == 0 && response.result != null) {
                    bindPet(response.result)
                }

            } catch (e: Exception) {

            }
        }
    }
}
