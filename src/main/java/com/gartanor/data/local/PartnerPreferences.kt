/*
 * Keeps a list of accountability partners in one DataStore preferences string, with one partner
 * per line and six '|'-separated fields. Each of add, update and remove runs inside edit: it
 * decodes the stored string, changes the list and encodes it back, so every change starts from the
 * latest stored value. Reads come from the partners flow, which decodes on each emission, and list
 * takes its first value.
 */
package com.gartanor.data.local

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * Persistent list of accountability partners on-device.
 *
 * Stored as a single pipe/newline-delimited string: one partner per line,
 * fields separated by '|'.
 */
@Singleton
class PartnerPreferences @Inject constructor(
    @ApplicationContext private val context: Context
) {

    val partners: Flow<List<LocalPartner>> =
        context.partnerDataStore.data.map { prefs -> decode(prefs[Keys.PARTNERS]) }

    /**
     * The new partner gets a random UUID id, alertOnFall true and alertOnMilestone false, and goes
     * at the end of the list. Name and email are cleaned only when stored, so the returned object
     * keeps the raw text.
     */
    suspend fun add(name: String, email: String, optedIn: Boolean): LocalPartner {
        val partner = LocalPartner(
            id = UUID.randomUUID().toString(),
            name = name,
            email = email,
            optedIn = optedIn,
            alertOnFall = true,
            alertOnMilestone = false
        )
        context.partnerDataStore.edit { prefs ->
            val current = decode(prefs[Keys.PARTNERS])
            prefs[Keys.PARTNERS] = encode(current + partner)
        }
        return partner
    }

    /**
     * Every entry whose id matches is replaced. If no id matches, the list is written back
     * unchanged.
     */
    suspend fun update(updated: LocalPartner) {
        context.partnerDataStore.edit { prefs ->
            val current = decode(prefs[Keys.PARTNERS]).map {
                if (it.id == updated.id) updated else it
            }
            prefs[Keys.PARTNERS] = encode(current)
        }
    }

    suspend fun remove(id: String) {
        context.partnerDataStore.edit { prefs ->
            val current = decode(prefs[Keys.PARTNERS]).filter { it.id != id }
            prefs[Keys.PARTNERS] = encode(current)
        }
    }

    suspend fun list(): List<LocalPartner> = partners.first()

    /**
     * This clears every key in the store, not only the partners key.
     */
    suspend fun clear() {
        context.partnerDataStore.edit { it.clear() }
    }

    /**
     * Booleans are stored as "1" or "0". For example, id "a", name "Ann|B", email "x@y" with
     * optedIn true gives "a|Ann/B|x@y|1|1|0".
     */
    private fun encode(list: List<LocalPartner>): String =
        list.joinToString("\n") { p ->
            listOf(
                p.id,
                p.name.clean(),
                p.email.clean(),
                if (p.optedIn) "1" else "0",
                if (p.alertOnFall) "1" else "0",
                if (p.alertOnMilestone) "1" else "0"
            ).joinToString("|")
        }

    /**
     * Fields past the sixth are ignored, and any flag other than "1" reads as false.
     */
    private fun decode(raw: String?): List<LocalPartner> {
        if (raw.isNullOrEmpty()) return emptyList()
        return raw.split("\n").mapNotNull { line ->
            if (line.isBlank()) return@mapNotNull null
            val p = line.split("|")
            // Lines with fewer than six fields are skipped.
            if (p.size < 6) null else LocalPartner(
                id = p[0],
                name = p[1],
                email = p[2],
                optedIn = p[3] == "1",
                alertOnFall = p[4] == "1",
                alertOnMilestone = p[5] == "1"
            )
        }
    }

    /**
     * A newline or '|' inside a name or email would split a record or a field, so they are
     * replaced before saving.
     */
    private fun String.clean(): String = replace("\n", " ").replace("|", "/").trim()

    private object Keys {
        val PARTNERS = stringPreferencesKey("partners")
    }
}
