package com.gartanor.data.local

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking

// The plan items, persisted as one newline-joined string.
private val Context.planDataStore by preferencesDataStore(name = "gartanor_plan")

@Singleton
class PlanPreferences @Inject constructor(
    @ApplicationContext private val context: Context,
) {
    private object Keys {
        val PLANS = stringPreferencesKey("plans")
    }

    /** The stored plan items. Empty when no plan is set. */
    val plans: Flow<List<String>> = context.planDataStore.data.map { prefs ->
        decode(prefs[Keys.PLANS])
    }

    /** Replaces the stored plans. Newlines become spaces; blank entries are dropped. */
    suspend fun setPlans(list: List<String>) {
        context.planDataStore.edit { prefs ->
            prefs[Keys.PLANS] = encode(list)
        }
    }

    /** Appends one plan item (trimmed). */
    suspend fun addPlan(plan: String) {
        // Decoding inside edit reads the current value in the same transaction, so concurrent adds
        // are not lost. A blank plan adds nothing.
        context.planDataStore.edit { prefs ->
            prefs[Keys.PLANS] = encode(decode(prefs[Keys.PLANS]) + plan.trim())
        }
    }

    suspend fun clear() {
        // Removes every key in this store, which holds only PLANS.
        context.planDataStore.edit { it.clear() }
    }

    /** First value, for non-suspending callers. */
    @Throws(InterruptedException::class)
    fun blockingPlans(): List<String> = runBlocking { plans.first() }

    // Newline is the separator, so newlines inside an item become spaces and blank items are
    // dropped; e.g. ["a\nb", "  "] encodes to "a b".
    private fun encode(plans: List<String>): String =
        plans
            .map { it.replace("\n", " ").trim() }
            .filter { it.isNotEmpty() }
            .joinToString("\n")

    // Null, meaning nothing stored, yields an empty list.
    internal fun decode(raw: String?): List<String> =
        raw?.split("\n")
            ?.map { it.trim() }
            ?.filter { it.isNotEmpty() }
            ?: emptyList()
}
