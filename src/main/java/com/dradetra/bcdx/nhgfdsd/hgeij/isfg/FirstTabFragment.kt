package com.dradetra.bcdx.nhgfdsd.hgeij.isfg

import androidx.fragment.app.Fragment
import com.zs.weather.squarepass.R

/**
 * Home tab one; nothing gives it content.
 */
class FirstTabFragment : Fragment(R.layout.fragment_plain_tab)
