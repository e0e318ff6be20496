package com.widgets.custom.image

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

/**
 * The pet picture on the detail screen.
 */
class PetImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ImageView(context, attrs)
