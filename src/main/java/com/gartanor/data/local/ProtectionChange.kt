package com.gartanor.data.local

/** Categoría de cambio detectado en protección, identificada por su clave. */
enum class ProtectionChange(val key: String) {
    MASTER("master"),
    ADULT_CONTENT("adult"),
    KEYWORDS("keywords");

    companion object {
        /**
         * Exact, case-sensitive match; an unknown key returns null rather than throwing.
         */
        fun fromKey(key: String): ProtectionChange? = entries.find { it.key == key }
    }
}
