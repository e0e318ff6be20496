package com.dradetra.bcdx.nhgfdsd.liurdbn

import androidx.fragment.app.Fragment
import com.zs.weather.squarepass.R

/**
 * Home tab three; nothing gives it content.
 */
class ThirdTabFragment : Fragment(R.layout.fragment_plain_tab)
