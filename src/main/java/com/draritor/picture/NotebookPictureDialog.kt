/*
 * A full-width dialog offers eight notebook pictures and reports the chosen one through
 * PictureSelectListener when save is tapped. The choice is held in selectedPositions (grid
 * position) and selectedIds (resource id), which hold at most one entry each, and onCancel and
 * onDestroy empty both. onResume builds a new adapter each time, reapplies the kept position,
 * attaches the data and the click handler, and binds the save button. showSafely resets two
 * private DialogFragment flags through reflection, then either shows a fragment already held under
 * the tag or adds this one.
 */
package com.draritor.picture

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.data.common.core.bean.PictureOption
import app.utils.common.core.ClickBinder
import app.common.base.util.ToastUtils
import com.zs.weather.squarepass.R

/**
 * The Context passed in is used to build the grid layout manager; newInstance only wraps this
 * constructor and attaches an empty arguments bundle.
 */
class NotebookPictureDialog(private val mContext: Context) : DialogFragment() {

    interface PictureSelectListener {
        fun onPictureSelected(option: PictureOption)
    }

    /**
     * Receives a new PictureOption that carries the chosen resource id; while this is null,
     * tapping save with a selection has no visible effect.
     */
    var listener: PictureSelectListener? = null

    private var adapter: PictureSelectionAdapter? = null
    /**
     * The eight options shown in the grid, in order, at positions 0 to 7.
     */
    private val items = arrayListOf(
        PictureOption(R.mipmap.ic_notebook_picture_1),
        PictureOption(R.mipmap.ic_notebook_picture_2),
        PictureOption(R.mipmap.ic_notebook_picture_3),
        PictureOption(R.mipmap.ic_notebook_picture_4),
        PictureOption(R.mipmap.ic_notebook_picture_5),
        PictureOption(R.mipmap.ic_notebook_picture_6),
        PictureOption(R.mipmap.ic_notebook_picture_7),
        PictureOption(R.mipmap.ic_notebook_picture_8)
    )

    /**
     * Keyed by grid position; only the key is read, and the stored value is always true.
     */
    private var selectedPositions = mutableMapOf<Int, Boolean>()
    /**
     * The resource id of the chosen picture, kept in step with the single key in
     * selectedPositions.
     */
    private val selectedIds = mutableListOf<Int>()

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        selectedPositions.clear()
        selectedIds.clear()
    }

    companion object {
        fun newInstance(mContext: Context): NotebookPictureDialog {
            val fragment = NotebookPictureDialog(mContext)
            fragment.arguments = Bundle()
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.SheetDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.dialog_select_picture_container, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // 正确清理数据
        selectedPositions.clear()
        selectedIds.clear()

    }

    override fun onResume() {
        super.onResume()
        // 设置 Dialog 铺满屏幕宽度
        val window = dialog?.window
        // Width is set to the full display width and height wraps content; activity and the dialog
        // window must be non-null here, or this throws.
        val metrics = activity!!.resources.displayMetrics
        val layoutParams = window!!.attributes
        layoutParams.width = metrics.widthPixels
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = layoutParams
        // A new adapter is built on every resume; it draws the selection kept so far.
        adapter = PictureSelectionAdapter().apply {
            addChildClickViewIds(R.id.checkbox_picture)
            this@NotebookPictureDialog.selectedPositions.keys.forEach { setSelected(it, true) }
        }
        requireView().findViewById<RecyclerView>(R.id.recycler_notebook_picture).apply {
            adapter = this@NotebookPictureDialog.adapter
            // A span count of 1 lays the pictures out as a single vertical column.
            layoutManager = GridLayoutManager(mContext, 1, GridLayoutManager.VERTICAL, false)
        }

        // Data and the click handler are attached only when the fragment is not hidden; otherwise
        // the new adapter stays empty.
        if (!isHidden) {
            setupListeners()
        }

        requireView().findViewById<TextView>(R.id.tv_notebook_picture_save).apply {
            ClickBinder.bind(this, object : ClickBinder.ClickListener {
                override fun onClick() {
                    // Only the first id is reported, and the dialog does not dismiss itself here.
                    if (selectedIds.size > 0) {
                        listener?.onPictureSelected(PictureOption(selectedIds[0]))
                    } else {
                        ToastUtils.showShort("请选择图片")
                    }
                }
            })
        }
    }

    /**
     * Loads items into the adapter and treats checkbox taps as a single-choice toggle.
     */
    private fun setupListeners() {
        adapter?.setNewData(items)
        adapter?.setOnItemChildClickListener { baseQuickAdapter, view, position ->
            val selectedItem: PictureOption = baseQuickAdapter.data[position] as PictureOption
            if (view.id == R.id.checkbox_picture) {
                // Tapping the position that is already selected clears everything. For example,
                // tapping 2 again when 2 is selected leaves no selection, and only row 2 is
                // refreshed.
                if (selectedPositions.containsKey(position)) {
                    selectedPositions.clear()
                    adapter!!.clearSelection()
                    selectedIds.clear()
                    baseQuickAdapter.notifyItemChanged(position)
                } else {
                    // 保存新的选中状态
                    selectedPositions.clear()
                    adapter!!.clearSelection()
                    selectedIds.clear()
                    // The earlier choice is dropped first, so tapping 5 after 2 leaves only
                    // position 5 and its id. The whole list is refreshed so that the old row
                    // redraws unchecked.
                    selectedPositions[position] = true
                    selectedIds.add(selectedItem.resId)
                    // 更新单项
                    adapter!!.setSelected(position, true)
                    baseQuickAdapter.notifyDataSetChanged()
                }
                // Save stays enabled only while an id is held.
                requireView().findViewById<TextView>(R.id.tv_notebook_picture_save)
                    .isEnabled = selectedIds.size > 0
            }
        }
    }

    /**
     * Sets mDismissed to false and mShownByMe to true through reflection. Only a missing field or
     * denied access is caught, and the trace is printed before going on.
     */
    fun showSafely(manager: FragmentManager, tag: String?) {
        // 使用反射重置 mDismissed 字段
        try {
            val mDismissed = DialogFragment::class.java.getDeclaredField("mDismissed")
            mDismissed.setAccessible(true)
            mDismissed[this] = false
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }

        // 使用反射重置 mShownByMe 字段
        try {
            val mShownByMe = DialogFragment::class.java.getDeclaredField("mShownByMe")
            mShownByMe.setAccessible(true)
            mShownByMe[this] = true
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }

        val ft: FragmentTransaction = manager.beginTransaction()
        val prev = manager.findFragmentByTag(tag)

        // A fragment already held under this tag is shown in place of adding this instance.
        // commitAllowingStateLoss lets the commit go ahead even after the state has been saved.
        if (prev != null) {
            ft.show(prev)
        } else {
            ft.add(this, tag)
        }
        ft.commitAllowingStateLoss()
    }
}
