package app.data.common.core.bean

/**
 * A notebook picture, by its drawable resource id.
 */
data class PictureOption(val resId: Int)
