package si.welvevio.androidtimeterminal.Helpers

import android.graphics.Bitmap
import java.io.Serializable

/**
 * Serializable so it can travel in a fragment's argument Bundle.
 */
data class EventData(
    val newIcon: Bitmap,
    val selectedIcon: Bitmap,

    val eventCode: Int,
    val name: String,
    val totalEventCountForPosition: Int,
    val isDefaultEvent: Boolean = false
): Serializable
