package com.gartanor.data.repository

import com.gartanor.data.local.Commitment
import com.gartanor.data.local.DiaryEntry
import com.gartanor.data.local.HomeCachePreferences
import com.gartanor.data.local.LocalIntervention
import com.gartanor.data.local.LocalStatsPreferences
import com.gartanor.domain.model.CopingStat
import com.gartanor.domain.model.DayState
import com.gartanor.domain.model.EmotionStat
import com.gartanor.domain.model.HomeData
import com.gartanor.domain.model.Insights
import com.gartanor.domain.model.InterventionLog
import com.gartanor.domain.model.WeekDay
import com.gartanor.domain.repository.UserRepository
import java.time.Instant
import java.time.LocalDate
import java.time.YearMonth
import java.time.ZoneId
import java.time.format.TextStyle
import java.time.temporal.ChronoUnit
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.flow.first

/**
 * Everything computed on the device from [LocalStatsPreferences]: the streak runs from the install
 * (or the last fall), the month figures and insights come from the stored falls and interventions.
 * The self-help lists already live in their own stores, so the save* calls have nothing to send.
 */
class LocalUserRepository @Inject constructor(
    private val stats: LocalStatsPreferences,
    private val homeCache: HomeCachePreferences
) : UserRepository {

    override suspend fun getHome(): HomeData {
        val zone = ZoneId.systemDefault()
        val installedAt = stats.ensureInstalledAt(System.currentTimeMillis())
        val falls = stats.falls.first()
        val interventions = stats.interventions.first()
        val streak = streakDays(installedAt, falls)
        val month = YearMonth.now(zone)
        val home = HomeData(
            displayName = null,
            streakDays = streak,
            nextMilestone = MILESTONES.firstOrNull { it > streak },
            isPlus = false,
            fallsThisMonth = falls.count { YearMonth.from(it.toDate(zone)) == month },
            interventionsThisMonth = interventions.count { YearMonth.from(it.timestamp.toDate(zone)) == month },
            totalFalls = falls.size,
            totalInterventions = interventions.size,
            subscriptionAccess = true,
            inTrial = false,
            trialDaysLeft = 0,
            week = buildWeek(falls.map { it.toDate(zone) }.toSet(), installedAt.toDate(zone), zone)
        )
        runCatching { homeCache.save(home) }   // caché local; los errores se ignoran
        return home
    }

    /** Días enteros desde la instalación o la última caída. */
    private fun streakDays(installedAt: Long, falls: List<Long>): Int {
        val zone = ZoneId.systemDefault()
        val from = maxOf(installedAt, falls.maxOrNull() ?: installedAt).toDate(zone)
        return ChronoUnit.DAYS.between(from, LocalDate.now(zone)).toInt().coerceAtLeast(0)
    }

    /** Los últimos 7 días: caída, limpio, o antes de instalar. */
    private fun buildWeek(fallDates: Set<LocalDate>, installDate: LocalDate, zone: ZoneId): List<WeekDay> {
        val today = LocalDate.now(zone)
        return (6 downTo 0).map { offset ->
            val date = today.minusDays(offset.toLong())
            val state = when {
                fallDates.contains(date) -> DayState.RELAPSE
                date.isBefore(installDate) -> DayState.NONE
                else -> DayState.CLEAN
            }
            WeekDay(
                label = date.dayOfWeek.getDisplayName(TextStyle.NARROW, Locale.getDefault()).uppercase(),
                state = state,
                isToday = offset == 0
            )
        }
    }

    override suspend fun checkIn(): Int =
        streakDays(stats.ensureInstalledAt(System.currentTimeMillis()), stats.falls.first())

    override suspend fun registerFall(note: String?) {
        stats.addFall(System.currentTimeMillis())
    }

    override suspend fun ping() {}

    override suspend fun reportProtectionDisabled() {}

    override suspend fun recordIntervention(log: InterventionLog) {
        stats.addIntervention(
            LocalIntervention(
                timestamp = System.currentTimeMillis(),
                emotion = log.emotion,
                copingChosen = log.copingChosen,
                continued = log.continued,
                localHour = log.localHour,
                dayOfWeek = log.dayOfWeek,
                feltAfter = log.feltAfter
            )
        )
    }

    override suspend fun getInsights(): Insights {
        val logged = stats.interventions.first().filter { it.emotion != null }
        val breakdown = logged.groupBy { it.emotion!! }
            .map { (id, list) -> EmotionStat(id, list.size, list.size.toDouble() / logged.size) }
            .sortedByDescending { it.count }
        return Insights(
            hasData = logged.isNotEmpty(),
            totalLogged = logged.size,
            topEmotion = breakdown.firstOrNull(),
            emotionBreakdown = breakdown,
            bestCoping = bestCoping(logged),
            timeBucket = logged.mapNotNull { it.localHour?.let(::bucketOf) }.mostFrequent(),
            peakDay = logged.mapNotNull { it.dayOfWeek }.mostFrequent(),
            isPlus = false
        )
    }

    /** La estrategia que más veces cortó el impulso (no se siguió a la app). */
    private fun bestCoping(list: List<LocalIntervention>): CopingStat? =
        list.filter { it.copingChosen != null }
            .groupBy { it.copingChosen!! }
            .map { (id, tries) -> CopingStat(id, tries.count { !it.continued }.toDouble() / tries.size, tries.size) }
            .maxWithOrNull(compareBy<CopingStat> { it.successRate }.thenBy { it.sampleSize })

    override suspend fun getInterventionPreferences(): Map<String, String?> =
        stats.interventions.first().filter { it.emotion != null }
            .groupBy { it.emotion!! }
            .mapValues { (_, list) -> bestCoping(list)?.id }

    override suspend fun completeOnboarding() {}

    override suspend fun saveWhy(reasons: List<String>) {}

    override suspend fun saveProsCons(pros: List<String>, cons: List<String>) {}

    override suspend fun savePlans(plans: List<String>) {}

    override suspend fun saveDiary(entries: List<DiaryEntry>) {}

    override suspend fun saveReto(commitment: Commitment?) {}

    private fun Long.toDate(zone: ZoneId): LocalDate = Instant.ofEpochMilli(this).atZone(zone).toLocalDate()

    private fun bucketOf(hour: Int): String = when (hour) {
        in 0..5 -> "dawn"
        in 6..11 -> "morning"
        in 12..18 -> "afternoon"
        else -> "night"
    }

    private fun <T> List<T>.mostFrequent(): T? = groupingBy { it }.eachCount().maxByOrNull { it.value }?.key

    private companion object {
        val MILESTONES = listOf(1, 3, 7, 14, 30, 60, 90, 180, 365)
    }
}
