/*
 * Orders app entries alphabetically by label, ignoring case by lowercasing both labels.
 */
package com.gartanor.presentation.protection

class AppLabelComparator : Comparator<AppInfo> {
    override fun compare(first: AppInfo, second: AppInfo): Int =
        compareValues(first.label.lowercase(), second.label.lowercase())
}
