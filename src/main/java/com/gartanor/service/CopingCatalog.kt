/*
 * Holds a fixed, in-memory catalog that pairs each emotion with the coping techniques offered for
 * it, and looks entries up by id. Each emotion entry bundles an id, an emoji, two string resources
 * and an ordered list of CopingOption values. The five game options are built once and reused by
 * reference. The other options are written out again wherever they appear. Both lookups scan the
 * same list in declaration order, so reordering emotions or options changes which duplicate a
 * lookup reaches first.
 */
package com.gartanor.service

import com.gartanor.R

/**
 * As a Kotlin object this is a single instance whose properties are initialized once, on first
 * access. After that the catalog is read-only: emotions is exposed as a List and every game
 * constant is private. GAME_FIT, the first constant, is reused by the horny and habit emotions.
 */
object CopingCatalog {

    /** Built-in games, shared by several emotions; declared first so the list below can use them. */
    private val GAME_FIT = CopingOption("game_fit", CopingType.GAME, R.string.coping_game_fit_title, R.string.coping_game_fit_body)
    /**
     * Only the anxiety emotion lists this game.
     */
    private val GAME_TRACE = CopingOption("game_trace", CopingType.GAME, R.string.coping_game_trace_title, R.string.coping_game_trace_body)
    /**
     * Only the boredom emotion lists this game.
     */
    private val GAME_ORDER = CopingOption("game_order", CopingType.GAME, R.string.coping_game_order_title, R.string.coping_game_order_body)
    /**
     * Both stress and unknown list this same instance, so they hold one shared CopingOption rather
     * than two equal copies.
     */
    private val GAME_SIMON = CopingOption("game_simon", CopingType.GAME, R.string.coping_game_simon_title, R.string.coping_game_simon_body)
    /**
     * Only the anger emotion lists this game.
     */
    private val GAME_GONOGO = CopingOption("game_gonogo", CopingType.GAME, R.string.coping_game_gonogo_title, R.string.coping_game_gonogo_body)

    /**
     * Thirteen emotions, each with three to eight options (habit has the most, at eight). Several
     * option ids appear under more than one emotion: surf_wave, self_soothe, stop_skill, delay_5,
     * urge_questions, invite_pain and tip_reset. Each of those is a fresh CopingOption, but every
     * copy has identical arguments, so the copies are equal as data classes. Keep the copies
     * identical when editing, because copingById returns only the first one it finds. Only
     * BREATHING options pass a breath value; the others keep the null default. Only VIDEO options
     * pass a fifth positional argument, urlRes; the others keep the default.
     */
    val emotions: List<EmotionDef> = listOf(
        EmotionDef(
            "anxiety", "😰", R.string.emotion_anxiety_label, R.string.emotion_anxiety_ack,
            listOf(
                CopingOption("breath_478", CopingType.BREATHING, R.string.coping_breath_478_title, R.string.coping_breath_478_body, breath = Breath(4, 7, 8)),
                GAME_TRACE,
                CopingOption("surf_wave", CopingType.SURF, R.string.coping_surf_title, R.string.coping_surf_body),
                CopingOption("self_soothe", CopingType.SOOTHE, R.string.coping_soothe_title, R.string.coping_soothe_body),
                CopingOption("reframe_anxiety_energy", CopingType.REFRAME, R.string.coping_reframe_anxiety_energy_title, R.string.coping_reframe_anxiety_energy_body),
                CopingOption("video_anxiety_meditation", CopingType.VIDEO, R.string.coping_video_anxiety_meditation_title, R.string.coping_video_anxiety_meditation_body, R.string.coping_video_anxiety_meditation_url),
            )
        ),
        EmotionDef(
            "stress", "😤", R.string.emotion_stress_label, R.string.emotion_stress_ack,
            listOf(
                CopingOption("breath_box", CopingType.BREATHING, R.string.coping_breath_box_title, R.string.coping_breath_box_body, breath = Breath(4, 4, 4, 4)),
                GAME_SIMON,
                CopingOption("move_tension", CopingType.MOVE, R.string.coping_move_tension_title, R.string.coping_move_tension_body),
                CopingOption("stop_skill", CopingType.STOP, R.string.coping_stop_title, R.string.coping_stop_body),
                CopingOption("video_stress", CopingType.VIDEO, R.string.coping_video_stress_title, R.string.coping_video_stress_body, R.string.coping_video_stress_url),
            )
        ),
        EmotionDef(
            "boredom", "🥱", R.string.emotion_boredom_label, R.string.emotion_boredom_ack,
            listOf(
                CopingOption("move_walk", CopingType.MOVE, R.string.coping_move_walk_title, R.string.coping_move_walk_body),
                GAME_ORDER,
                CopingOption("invite_pain", CopingType.HORMESIS, R.string.coping_hormesis_title, R.string.coping_hormesis_body),
                CopingOption("delay_5", CopingType.DELAY, R.string.coping_delay_title, R.string.coping_delay_body),
                CopingOption("urge_questions", CopingType.QUESTIONS, R.string.coping_questions_title, R.string.coping_questions_body),
                CopingOption("activity_spark", CopingType.ACTIVITY, R.string.coping_activity_spark_title, R.string.coping_activity_spark_body),
                CopingOption("video_boredom", CopingType.VIDEO, R.string.coping_video_boredom_title, R.string.coping_video_boredom_body, R.string.coping_video_boredom_url),
            )
        ),
        EmotionDef(
            "emptiness", "\ud83d\udd73\ufe0f", R.string.emotion_emptiness_label, R.string.emotion_emptiness_ack,
            listOf(
                CopingOption("reframe_emptiness", CopingType.REFRAME, R.string.coping_reframe_emptiness_title, R.string.coping_reframe_emptiness_body),
                CopingOption("urge_questions", CopingType.QUESTIONS, R.string.coping_questions_title, R.string.coping_questions_body),
                CopingOption("connect_reach", CopingType.CONNECT, R.string.coping_connect_reach_title, R.string.coping_connect_reach_body),
                CopingOption("activity_journal", CopingType.ACTIVITY, R.string.coping_activity_journal_title, R.string.coping_activity_journal_body),
            )
        ),
        EmotionDef(
            "loneliness", "😔", R.string.emotion_loneliness_label, R.string.emotion_loneliness_ack,
            listOf(
                CopingOption("connect_audio", CopingType.CONNECT, R.string.coping_connect_audio_title, R.string.coping_connect_audio_body),
                CopingOption("self_soothe", CopingType.SOOTHE, R.string.coping_soothe_title, R.string.coping_soothe_body),
                CopingOption("reframe_loneliness", CopingType.REFRAME, R.string.coping_reframe_loneliness_title, R.string.coping_reframe_loneliness_body),
                CopingOption("video_connection", CopingType.VIDEO, R.string.coping_video_connection_title, R.string.coping_video_connection_body, R.string.coping_video_connection_url),
            )
        ),
        EmotionDef(
            "tiredness", "😴", R.string.emotion_tiredness_label, R.string.emotion_tiredness_ack,
            listOf(
                CopingOption("reframe_sleep", CopingType.REFRAME, R.string.coping_reframe_sleep_title, R.string.coping_reframe_sleep_body),
                CopingOption("move_water", CopingType.MOVE, R.string.coping_move_water_title, R.string.coping_move_water_body),
                CopingOption("breath_relax", CopingType.BREATHING, R.string.coping_breath_relax_title, R.string.coping_breath_relax_body, breath = Breath(4, 0, 6)),
            )
        ),
        EmotionDef(
            "sadness", "😢", R.string.emotion_sadness_label, R.string.emotion_sadness_ack,
            listOf(
                CopingOption("reframe_selfcompassion", CopingType.REFRAME, R.string.coping_reframe_selfcompassion_title, R.string.coping_reframe_selfcompassion_body),
                CopingOption("urge_questions", CopingType.QUESTIONS, R.string.coping_questions_title, R.string.coping_questions_body),
                CopingOption("self_soothe", CopingType.SOOTHE, R.string.coping_soothe_title, R.string.coping_soothe_body),
                CopingOption("connect_talk", CopingType.CONNECT, R.string.coping_connect_talk_title, R.string.coping_connect_talk_body),
                CopingOption("video_comfort", CopingType.VIDEO, R.string.coping_video_comfort_title, R.string.coping_video_comfort_body, R.string.coping_video_comfort_url),
            )
        ),
        EmotionDef(
            "anger", "😠", R.string.emotion_anger_label, R.string.emotion_anger_ack,
            listOf(
                CopingOption("tip_reset", CopingType.TIP, R.string.coping_tip_title, R.string.coping_tip_body),
                CopingOption("move_discharge", CopingType.MOVE, R.string.coping_move_discharge_title, R.string.coping_move_discharge_body),
                GAME_GONOGO,
                CopingOption("stop_skill", CopingType.STOP, R.string.coping_stop_title, R.string.coping_stop_body),
                CopingOption("breath_cool", CopingType.BREATHING, R.string.coping_breath_cool_title, R.string.coping_breath_cool_body, breath = Breath(4, 0, 8)),
                CopingOption("reframe_anger", CopingType.REFRAME, R.string.coping_reframe_anger_title, R.string.coping_reframe_anger_body),
            )
        ),
        EmotionDef(
            "horny", "🔥", R.string.emotion_horny_label, R.string.emotion_horny_ack,
            listOf(
                CopingOption("surf_wave", CopingType.SURF, R.string.coping_surf_title, R.string.coping_surf_body),
                GAME_FIT,
                CopingOption("tip_reset", CopingType.TIP, R.string.coping_tip_title, R.string.coping_tip_body),
                CopingOption("breath_surf", CopingType.BREATHING, R.string.coping_breath_surf_title, R.string.coping_breath_surf_body, breath = Breath(4, 4, 6)),
                CopingOption("move_cold", CopingType.MOVE, R.string.coping_move_cold_title, R.string.coping_move_cold_body),
                CopingOption("reframe_real", CopingType.REFRAME, R.string.coping_reframe_real_title, R.string.coping_reframe_real_body),
            )
        ),
        EmotionDef(
            "habit", "🔁", R.string.emotion_habit_label, R.string.emotion_habit_ack,
            listOf(
                CopingOption("surf_wave", CopingType.SURF, R.string.coping_surf_title, R.string.coping_surf_body),
                CopingOption("delay_5", CopingType.DELAY, R.string.coping_delay_title, R.string.coping_delay_body),
                GAME_FIT,
                CopingOption("stop_skill", CopingType.STOP, R.string.coping_stop_title, R.string.coping_stop_body),
                CopingOption("reframe_autopilot", CopingType.REFRAME, R.string.coping_reframe_autopilot_title, R.string.coping_reframe_autopilot_body),
                CopingOption("move_changeplace", CopingType.MOVE, R.string.coping_move_changeplace_title, R.string.coping_move_changeplace_body),
                CopingOption("invite_pain", CopingType.HORMESIS, R.string.coping_hormesis_title, R.string.coping_hormesis_body),
                CopingOption("activity_replace", CopingType.ACTIVITY, R.string.coping_activity_replace_title, R.string.coping_activity_replace_body),
            )
        ),
        EmotionDef(
            "celebration", "🎉", R.string.emotion_celebration_label, R.string.emotion_celebration_ack,
            listOf(
                CopingOption("reframe_reward", CopingType.REFRAME, R.string.coping_reframe_reward_title, R.string.coping_reframe_reward_body),
                CopingOption("activity_realreward", CopingType.ACTIVITY, R.string.coping_activity_realreward_title, R.string.coping_activity_realreward_body),
                CopingOption("connect_share", CopingType.CONNECT, R.string.coping_connect_share_title, R.string.coping_connect_share_body),
            )
        ),
        EmotionDef(
            "shame", "😞", R.string.emotion_shame_label, R.string.emotion_shame_ack,
            listOf(
                CopingOption("reframe_shame", CopingType.REFRAME, R.string.coping_reframe_shame_title, R.string.coping_reframe_shame_body),
                CopingOption("breath_ground", CopingType.BREATHING, R.string.coping_breath_ground_title, R.string.coping_breath_ground_body, breath = Breath(4, 0, 6)),
                CopingOption("connect_support", CopingType.CONNECT, R.string.coping_connect_support_title, R.string.coping_connect_support_body),
            )
        ),
        EmotionDef(
            "unknown", "🤍", R.string.emotion_unknown_label, R.string.emotion_unknown_ack,
            listOf(
                CopingOption("surf_wave", CopingType.SURF, R.string.coping_surf_title, R.string.coping_surf_body),
                CopingOption("delay_5", CopingType.DELAY, R.string.coping_delay_title, R.string.coping_delay_body),
                GAME_SIMON,
                CopingOption("breath_simple", CopingType.BREATHING, R.string.coping_breath_simple_title, R.string.coping_breath_simple_body, breath = Breath(4, 4, 6)),
                CopingOption("reframe_unknown", CopingType.REFRAME, R.string.coping_reframe_unknown_title, R.string.coping_reframe_unknown_body),
                CopingOption("stop_skill", CopingType.STOP, R.string.coping_stop_title, R.string.coping_stop_body),
                CopingOption("move_unknown", CopingType.MOVE, R.string.coping_move_unknown_title, R.string.coping_move_unknown_body),
            )
        ),
    )

    /**
     * Scans the emotions in order and returns the first whose id matches exactly, or null when
     * none does. The match uses String equality, so it is case-sensitive: byId("anger") returns
     * the eighth entry, while byId("Anger") returns null. The emotion ids listed here are all
     * distinct, so at most one entry can match.
     */
    fun byId(id: String): EmotionDef? = emotions.find { it.id == id }

    /**
     * Flattens every emotion's options into one lazy sequence in declaration order. It stops at
     * the first option whose id matches, or returns null after checking all of them. For example,
     * copingById("surf_wave") stops at the third option of anxiety, the first emotion, and never
     * reaches the copies under horny, habit or unknown. For copingById("game_fit"), the first hit
     * is under horny, and it returns the shared GAME_FIT instance. Emotion ids are not searched,
     * so copingById("anxiety") returns null.
     */
    fun copingById(id: String): CopingOption? =
        emotions.asSequence().flatMap { it.options.asSequence() }.find { it.id == id }
}
