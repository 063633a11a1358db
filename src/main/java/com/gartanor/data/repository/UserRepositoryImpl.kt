/*
 * Implements the user repository by calling GartaNorApi and mapping its responses into domain
 * models, and domain inputs into request DTOs. getHome does the most work: it copies the profile
 * response into HomeData, works out the remaining trial days and a seven-day strip from raw ISO
 * timestamps, then stores the result in HomeCachePreferences before returning it. The other
 * methods each make one API call, and the four self-help savers all go through saveSelfHelp, each
 * filling only the request fields it passes.
 */
package com.gartanor.data.repository

import com.gartanor.data.local.Commitment
import com.gartanor.data.local.DiaryEntry
import com.gartanor.data.local.HomeCachePreferences
import com.gartanor.data.remote.GartaNorApi
import com.gartanor.data.remote.dto.DiaryEntryDto
import com.gartanor.data.remote.dto.FallRequest
import com.gartanor.data.remote.dto.InterventionRequest
import com.gartanor.data.remote.dto.RetoDto
import com.gartanor.data.remote.dto.SelfHelpRequest
import com.gartanor.data.remote.dto.WhyRequest
import com.gartanor.domain.model.CopingStat
import com.gartanor.domain.model.DayState
import com.gartanor.domain.model.EmotionStat
import com.gartanor.domain.model.HomeData
import com.gartanor.domain.model.Insights
import com.gartanor.domain.model.InterventionLog
import com.gartanor.domain.model.WeekDay
import com.gartanor.domain.repository.UserRepository
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.TextStyle
import java.util.Locale
import javax.inject.Inject

class UserRepositoryImpl @Inject constructor(
    private val api: GartaNorApi,
    private val homeCache: HomeCachePreferences
) : UserRepository {

    /**
     * If getMe throws, the exception reaches the caller and nothing is written to the cache.
     */
    override suspend fun getHome(): HomeData {
        val me = api.getMe()
        val home = HomeData(
            displayName = me.displayName,
            streakDays = me.streak.days,
            nextMilestone = me.streak.nextMilestone,
            isPlus = me.subscription.isPlus,
            fallsThisMonth = me.stats.fallsThisMonth,
            interventionsThisMonth = me.stats.interventionsThisMonth,
            totalFalls = me.stats.totalFalls,
            totalInterventions = me.stats.totalInterventions,
            subscriptionAccess = me.subscription.access,
            inTrial = me.subscription.inTrial,
            trialDaysLeft = trialDaysLeft(me.subscription.trialEndsAt),
            week = buildWeek(me.recentFalls, me.memberSince)
        )
        runCatching { homeCache.save(home) }   // caché local; los errores se ignoran
        return home
    }

    /** Construye la tira de los últimos 7 días desde las caídas recientes. */
    private fun buildWeek(recentFalls: List<String>, memberSince: String?): List<WeekDay> {
        // Today and every timestamp are converted in the device's default zone, so a fall just
        // after midnight UTC may land on the previous local date.
        val zone = ZoneId.systemDefault()
        val today = LocalDate.now(zone)
        // Strings that fail to parse are dropped without error, and the set collapses several
        // falls on the same day into one entry.
        val fallDates = recentFalls
            .mapNotNull { iso -> runCatching { Instant.parse(iso).atZone(zone).toLocalDate() }.getOrNull() }
            .toSet()
        // A null or unparsable memberSince leaves memberDate null, so no day is marked NONE.
        val memberDate = memberSince?.let {
            runCatching { Instant.parse(it).atZone(zone).toLocalDate() }.getOrNull()
        }

        // Offsets run 6 down to 0, so the list is oldest first and today is last; if today is a
        // Wednesday, it runs from the previous Thursday to Wednesday.
        return (6 downTo 0).map { offset ->
            val date = today.minusDays(offset.toLong())
            // The fall check comes first, so a fall dated before the membership date still shows
            // as RELAPSE.
            val state = when {
                fallDates.contains(date) -> DayState.RELAPSE
                memberDate != null && date.isBefore(memberDate) -> DayState.NONE
                else -> DayState.CLEAN
            }
            // The label is the narrow day name in the default locale, uppercased; in English,
            // Tuesday and Thursday both become T.
            WeekDay(
                label = date.dayOfWeek.getDisplayName(TextStyle.NARROW, Locale.getDefault()).uppercase(),
                state = state,
                isToday = offset == 0
            )
        }
    }

    /** Días enteros (redondeados hacia arriba) que le quedan a la prueba. */
    private fun trialDaysLeft(trialEndsAt: String?): Int {
        // A missing end date gives 0, the same result as an expired or unparsable one.
        if (trialEndsAt == null) return 0
        // A parse failure in Instant.parse is caught here and turned into 0 by getOrDefault.
        return runCatching {
            val end = Instant.parse(trialEndsAt)
            val seconds = Duration.between(Instant.now(), end).seconds
            // Adding 86,399 before dividing rounds up, so 90,000 seconds left gives 176,399 /
            // 86,400 = 2 days, and exactly 86,400 seconds gives 1.
            if (seconds <= 0) 0
            else ((seconds + 86_399) / 86_400).toInt()     // ceil a días
        }.getOrDefault(0)
    }

    /**
     * The updated streak is taken from the server's reply, not counted locally.
     */
    override suspend fun checkIn(): Int = api.checkIn().streakDays

    override suspend fun registerFall(note: String?) {
        api.registerFall(FallRequest(note))
    }

    override suspend fun ping() {
        api.ping()
    }

    override suspend fun reportProtectionDisabled() {
        api.reportProtectionDisabled()
    }

    override suspend fun recordIntervention(log: InterventionLog) {
        // The boolean continued is sent as the string outcome "continued" or "dismissed".
        api.recordIntervention(
            InterventionRequest(
                packageName = log.packageName,
                reason = log.reason,
                emotion = log.emotion,
                copingShown = log.copingShown,
                copingChosen = log.copingChosen,
                feltAfter = log.feltAfter,
                localHour = log.localHour,
                dayOfWeek = log.dayOfWeek,
                outcome = if (log.continued) "continued" else "dismissed"
            )
        )
    }

    override suspend fun getInsights(): Insights {
        val dto = api.getInsights()
        // A null topEmotion or bestCoping stays null, and an empty breakdown maps to an empty
        // list.
        return Insights(
            hasData = dto.hasData,
            totalLogged = dto.totalLogged,
            topEmotion = dto.topEmotion?.let { EmotionStat(it.id, it.count, it.pct) },
            emotionBreakdown = dto.emotionBreakdown.map { EmotionStat(it.id, it.count, it.pct) },
            bestCoping = dto.bestCoping?.let { CopingStat(it.id, it.successRate, it.sampleSize) },
            timeBucket = dto.timeBucket,
            peakDay = dto.peakDay,
            isPlus = dto.isPlus
        )
    }

    override suspend fun getInterventionPreferences(): Map<String, String> =
        api.getInterventionPreferences().bestByEmotion

    override suspend fun completeOnboarding() {
        api.completeOnboarding()
    }

    override suspend fun saveWhy(reasons: List<String>) {
        api.saveWhy(WhyRequest(reasons))
    }

    override suspend fun saveProsCons(pros: List<String>, cons: List<String>) {
        api.saveSelfHelp(SelfHelpRequest(pros, cons))
    }

    override suspend fun savePlans(plans: List<String>) {
        // Only plans is set, so the other fields take SelfHelpRequest's defaults.
        api.saveSelfHelp(SelfHelpRequest(plans = plans))
    }

    override suspend fun saveDiary(entries: List<DiaryEntry>) {
        api.saveSelfHelp(SelfHelpRequest(diary = entries.map { DiaryEntryDto(it.timestamp, it.mood, it.note) }))
    }

    override suspend fun saveReto(commitment: Commitment?) {
        // A null commitment still sends a reto, built from 0 and two empty strings, instead of
        // leaving the field out.
        api.saveSelfHelp(
            SelfHelpRequest(
                reto = commitment?.let { RetoDto(it.target, it.reason, it.date) } ?: RetoDto(0, "", "")
            )
        )
    }
}
