/*
 * Keeps each game's last and best score, plus the most recently played game id, in the shared
 * preferences DataStore. Reads block the calling thread on the first snapshot, while recordScore
 * updates all three values in one edit.
 */
package com.gartanor.data.local

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

@Singleton
class GamePreferences @Inject constructor(
    @ApplicationContext private val context: Context,
) {
    private object Keys {
        val LAST_GAME = stringPreferencesKey("last_game")
    }

    /**
     * Keys come from the game id, so game "chess" uses "last_chess" and "best_chess".
     */
    private fun lastKey(gameId: String) = intPreferencesKey("last_$gameId")
    private fun bestKey(gameId: String) = intPreferencesKey("best_$gameId")

    /** One-shot synchronous read of the (last, best) scores for a game. */
    fun blockingScores(gameId: String): Pair<Int, Int> = runBlocking {
        // first() takes the current snapshot and stops collecting, and absent keys read as 0.
        val prefs = context.gameDataStore.data.first()
        (prefs[lastKey(gameId)] ?: 0) to (prefs[bestKey(gameId)] ?: 0)
    }

    fun blockingLastGame(): String? = runBlocking {
        // A stored blank id is returned as null, the same as an absent key.
        context.gameDataStore.data.first()[Keys.LAST_GAME]?.ifBlank { null }
    }

    /** Returns true when `score` is a new best for this game. */
    suspend fun recordScore(gameId: String, score: Int): Boolean {
        var newBest = false
        context.gameDataStore.edit { prefs ->
            val best = prefs[bestKey(gameId)] ?: 0
            // The comparison is strict, so an equal score keeps the old best. With nothing stored,
            // 5 beats 0, but a score of 0 is not a new best.
            newBest = score > best
            prefs[lastKey(gameId)] = score
            if (newBest) prefs[bestKey(gameId)] = score
            prefs[Keys.LAST_GAME] = gameId
        }
        // newBest was set inside the edit block, which finishes before edit returns.
        return newBest
    }

    /** Removes all stored scores and the last played game. */
    suspend fun clear() {
        context.gameDataStore.edit { it.clear() }
    }
}
