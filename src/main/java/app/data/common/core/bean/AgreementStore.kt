package app.data.common.core.bean

/**
 * A notebook entry. timeParts: year, month (1-12), day, hour of day, the hour as shown (the hour of
 * day up to 12, as NotebookPictureAdapter's 上午 reads it, less 12 from 13 on), minute.
 */
data class AgreementStore(
    val option: PictureOption?,
    val timeParts: List<Int>?,
    val title: String?,
    val subtitle: String?
)
