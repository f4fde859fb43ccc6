package helpers

object ObjectUtils {

    /**
     * True for null, empty text, and an empty collection, map or array.
     */
    @JvmStatic
    fun isEmpty(value: Any?): Boolean {
        return when (value) {
            null -> true
            is CharSequence -> value.isEmpty()
            is Collection<*> -> value.isEmpty()
            is Map<*, *> -> value.isEmpty()
            is Array<*> -> value.isEmpty()
            else -> false
        }
    }
}
