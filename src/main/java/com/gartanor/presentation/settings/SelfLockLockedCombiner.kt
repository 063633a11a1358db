package com.gartanor.presentation.settings

/**
 * Locked only while the first flag is set and the second one is not.
 */
internal class SelfLockLockedCombiner : suspend (Boolean, Boolean) -> Boolean {
    override suspend fun invoke(first: Boolean, second: Boolean): Boolean = first && !second
}
