package app.data.common.core.bean

/**
 * A notebook entry. timeParts: year, month (1-12), day, hour of day, hour on the 12-hour clock
 * (1-12 from 13 o'clock on), minute.
 */
data class AgreementStore(
    val option: PictureOption?,
    val timeParts: List<Int>?,
    val title: String?,
    val subtitle: String?
)
