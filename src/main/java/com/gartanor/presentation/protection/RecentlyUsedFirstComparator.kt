package com.gartanor.presentation.protection

import android.app.usage.UsageStats

/** Orders usage stats by last use, most recent first. */
class RecentlyUsedFirstComparator : Comparator<UsageStats> {
    override fun compare(first: UsageStats, second: UsageStats): Int {
        return compareValues(second.lastTimeUsed, first.lastTimeUsed)
    }
}
