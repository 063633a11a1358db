package com.gartanor.selflock

/**
 * Decide la acción de autosanación a partir del administrador del sistema, las
 * preferencias y un estado de liberación en curso. Lógica pura.
 */
object SelfLockHealingRules {

    enum class Action { NONE, FINISH_RELEASE, REARM }

    /**
     * While releasing is true, REARM never fires, even with the admin active. Admin gone without a
     * release gives NONE, even if armed is true.
     */
    fun decide(adminActive: Boolean, releasing: Boolean, armed: Boolean): Action = when {
        // Hay una liberación en curso y el admin ya no está: la completamos.
        releasing && !adminActive -> Action.FINISH_RELEASE

        // Admin sigue activo pero, sin liberación en curso, las preferencias dicen que
        // no estamos armados. Lo re-armamos.
        !releasing && adminActive && !armed -> Action.REARM

        // En cualquier otro caso no se hace nada.
        else -> Action.NONE
    }
}
