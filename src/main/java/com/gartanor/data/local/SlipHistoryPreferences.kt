/*
 * Keeps at most one slip record, stored as a single encoded string under LAST in the slip-history
 * DataStore, and exposes it as a flow that decodes each snapshot. save trims the four text fields,
 * stamps the current local time and overwrites any previous record. encode and decode share the
 * SEP delimiter, so both must change together.
 */
package com.gartanor.data.local

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import dagger.hilt.android.qualifiers.ApplicationContext
import java.time.LocalDateTime
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

@Singleton
class SlipHistoryPreferences @Inject constructor(
    @ApplicationContext private val context: Context,
) {
    private object Keys {
        val LAST: Preferences.Key<String> = stringPreferencesKey("last")
    }

    val last: Flow<SlipRecord?> =
        context.slipDataStore.data.map { prefs -> decode(prefs[Keys.LAST]) }

    suspend fun save(trigger: String, vulnerability: String, chain: String, plan: String) {
        // Skips the write when all four fields are blank, so an empty submission keeps the
        // previous record.
        val any = listOf(trigger, vulnerability, chain, plan).any { it.isNotBlank() }
        if (!any) return
        val record = SlipRecord(
            timestamp = LocalDateTime.now().toString(),
            trigger = trigger.trim(),
            vulnerability = vulnerability.trim(),
            chain = chain.trim(),
            plan = plan.trim(),
        )
        context.slipDataStore.edit { it[Keys.LAST] = encode(record) }
    }

    suspend fun clear() {
        // Clears every key in this DataStore file, not only LAST.
        context.slipDataStore.edit { it.clear() }
    }

    // Fields are joined with SEP; the separator itself and line breaks inside fields are replaced with spaces
    private fun encode(r: SlipRecord): String =
        listOf(r.timestamp, r.trigger, r.vulnerability, r.chain, r.plan)
            .joinToString(SEP) { it.replace(SEP, " ").replace("\n", " ") }

    internal fun decode(raw: String?): SlipRecord? {
        if (raw == null) return null
        val parts = raw.split(SEP)
        // Fewer than five parts, such as from malformed text, gives null, and any parts beyond the
        // fifth are ignored.
        if (parts.size < 5) return null
        return SlipRecord(parts[0], parts[1], parts[2], parts[3], parts[4])
    }

    private companion object {
        const val SEP = "<|>"
    }
}
