package app.common.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.data.model.bean.ForecastDay
import com.data.model.bean.ForecastItem
import com.data.model.bean.LiveIndexItem
import com.zs.weather.squarepass.R

/**
 * One live index of the place [name]: icon, title, status and advice. The forecast lists come
 * with the call but are not shown.
 */
@Suppress("UNUSED_PARAMETER")
class LiveIndexDialog(
    activity: Activity,
    private val name: String,
    private val item: LiveIndexItem?,
    dailyForecasts: List<ForecastItem>?,
    days: List<ForecastDay>?
) : Dialog(activity) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_live_index)
        findViewById<TextView>(R.id.tv_dialog_title).text = "$name ${item?.name ?: ""}"
        findViewById<TextView>(R.id.tv_dialog_status).text = item?.status
        findViewById<TextView>(R.id.tv_dialog_desc).text = item?.desc
        findViewById<ImageView>(R.id.iv_dialog_icon).setImageResource(item?.icon ?: 0)
        findViewById<TextView>(R.id.tv_dialog_close).setOnClickListener { dismiss() }
    }
}
