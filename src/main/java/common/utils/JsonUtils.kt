/*
 * Wraps one Jackson ObjectMapper that skips unknown json properties; the single instance is
 * created with the class and every getInstance call returns it.
 */
package common.utils

import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper

class JsonUtils private constructor() {
    private val mapper = ObjectMapper()
        .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)

    /**
     * A null value becomes the json text null; a value Jackson cannot serialize throws instead of
     * returning null.
     */
    fun toJson(value: Any?): String? = mapper.writeValueAsString(value)

    /**
     * Null or empty json gives null.
     */
    fun <T> fromJson(json: String?, type: TypeReference<T>): T? {
        return if (json.isNullOrEmpty()) null else mapper.readValue(json, type)
    }

    companion object {
        private val shared = JsonUtils()

        @JvmStatic
        fun getInstance(): JsonUtils? = shared
    }
}
