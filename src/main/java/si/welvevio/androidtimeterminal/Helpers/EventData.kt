package si.welvevio.androidtimeterminal.Helpers

import android.graphics.Bitmap
import java.io.Serializable

/**
 * Serializable so it can travel in a fragment's argument Bundle. Bitmap is not serializable, so the
 * icons are left out when the Bundle is saved, and a restored copy has none.
 */
data class EventData(
    @Transient val newIcon: Bitmap,
    @Transient val selectedIcon: Bitmap,

    val eventCode: Int,
    val name: String,
    val totalEventCountForPosition: Int,
    val isDefaultEvent: Boolean = false
): Serializable
