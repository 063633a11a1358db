package com.gartanor.presentation.stats

import com.gartanor.domain.model.HomeData
import com.gartanor.domain.model.Insights

/**
 * State exposed by [StatsViewModel] — groups the data ([HomeData])
 * and, when available, the derived indicators ([Insights]).
 */
sealed interface StatsUiState {
    data object Loading : StatsUiState
    /**
     * insights is null when fetching them failed; data is always present in this state.
     */
    data class Success(val data: HomeData, val insights: Insights?) : StatsUiState
    data class Error(val message: String) : StatsUiState
}
