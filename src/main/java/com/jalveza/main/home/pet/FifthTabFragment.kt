/*
 * Lists the pets from a bundled JSON asset and opens the detail screen for the tapped pet, passing
 * its name as the only extra.
 */
package com.jalveza.main.home.pet

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.petdata.remote.model.PetData
import com.zs.weather.squarepass.R

/**
 * Tab five: the pets listed in assets/pet_list.json; a tap opens that pet's details.
 */
class FifthTabFragment : Fragment(R.layout.fragment_pet) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The asset is read and parsed on the main thread each time the view is created; use
        // closes the reader even if parsing throws.
        val pets: List<PetData> = view.context.assets.open("pet_list.json").reader().use {
            Gson().fromJson(it, object : TypeToken<List<PetData>>() {}.type)
        }
        val adapter = PetAdapter()
        // The adapter is read at tap time, so the name matches the row currently at that position.
        adapter.setOnItemClickListener { _, _, position ->
            startActivity(
                Intent(requireContext(), PetDetailActivity::class.java)
                    .putExtra("petName", adapter.getItem(position).name)
            )
        }
        val list = view.findViewById<RecyclerView>(R.id.rv_pet)
        list.layoutManager = LinearLayoutManager(view.context)
        list.adapter = adapter
        // The data is set after the adapter is attached to the list.
        adapter.setList(pets)
    }
}
