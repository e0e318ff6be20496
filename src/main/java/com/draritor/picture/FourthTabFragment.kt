/*
 * Keeps the notebook tab's entries. onViewCreated binds the two fields and the list, then fills
 * the adapter from the stored JSON. The add button opens a picture dialog whose pick calls
 * addEntry, which appends to the adapter and writes the adapter's whole list back under one key.
 * The adapter's data is therefore the list that gets saved, so any other change to it must also be
 * followed by a write.
 */
package com.draritor.picture

import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.data.common.core.bean.AgreementStore
import app.data.common.core.bean.PictureOption
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zs.weather.squarepass.R
import java.util.Calendar
import app.common.base.util.PictureOption as Prefs

/**
 * The notebook tab: an entry is made from the title and tips fields and the picture chosen in
 * NotebookPictureDialog, stamped with the current time; the list is kept in preferences as JSON.
 */
class FourthTabFragment : Fragment(R.layout.fragment_notebook) {

    private val adapter = NotebookPictureAdapter()
    private lateinit var etTitle: EditText
    private lateinit var etTips: EditText

    /**
     * Built on the first tap and reused for later ones. It calls requireContext, so it must only
     * be first touched while the fragment is attached.
     */
    private val pictureDialog by lazy {
        NotebookPictureDialog.newInstance(requireContext()).apply {
            listener = object : NotebookPictureDialog.PictureSelectListener {
                override fun onPictureSelected(option: PictureOption) {
                    addEntry(option, Calendar.getInstance())
                    dismiss()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        etTitle = view.findViewById(R.id.et_notebook_title)
        etTips = view.findViewById(R.id.et_notebook_tips)
        view.findViewById<RecyclerView>(R.id.recycler_notebook).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@FourthTabFragment.adapter
        }
        // Filling the adapter before the button is wired means new entries are appended after the
        // stored ones.
        adapter.setList(loadEntries())
        view.findViewById<View>(R.id.btn_notebook_add).setOnClickListener {
            pictureDialog.showSafely(childFragmentManager, "notebook_picture")
        }
    }

    /** Adds an entry made from the two fields, [option] and [time], and stores the whole list. */
    internal fun addEntry(option: PictureOption?, time: Calendar) {
        val hour = time.get(Calendar.HOUR_OF_DAY)
        // Calendar months start at 0, hence the +1. The fifth value is a 12-hour form: 15:05 on
        // the second day of the third month gives [year, 3, 2, 15, 3, 5]. Hours 0 and 12 stay 0
        // and 12.
        val timeParts = listOf(
            time.get(Calendar.YEAR), time.get(Calendar.MONTH) + 1, time.get(Calendar.DAY_OF_MONTH),
            hour, if (hour < 13) hour else hour - 12, time.get(Calendar.MINUTE)
        )
        adapter.addData(
            AgreementStore(option, timeParts, etTitle.text.toString(), etTips.text.toString())
        )
        // The whole list is serialized again on every add, not just the new entry.
        Prefs.put(KEY_ENTRIES, Gson().toJson(adapter.data))
    }

    private fun loadEntries(): MutableList<AgreementStore> {
        val json = Prefs.getString(KEY_ENTRIES)
        // getString gives "" for a missing key, so the first launch starts with an empty list.
        if (json.isEmpty()) return mutableListOf()
        // The TypeToken keeps the element type, so Gson builds AgreementStore objects rather than
        // maps.
        return Gson().fromJson(json, object : TypeToken<MutableList<AgreementStore>>() {}.type)
    }

    private companion object {
        const val KEY_ENTRIES = "notebook_entries"
    }
}
