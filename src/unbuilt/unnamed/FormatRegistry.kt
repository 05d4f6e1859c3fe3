/*
 * Maps integer format codes to ImageEncoder instances, keyed by each encoder's getType().
 */
package unnamed

import android.util.SparseArray

object FormatRegistry {
    private val formats = SparseArray<ImageEncoder?>()

    fun getFormat(format: Int): ImageEncoder? {
        // Returns null for a code that has not been registered.
        return formats[format]
    }

    fun register(encoder: ImageEncoder) {
        // Registering a second encoder with an existing type replaces the first.
        formats.append(encoder.getType(), encoder)
    }
}
