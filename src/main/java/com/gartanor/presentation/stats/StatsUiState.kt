package com.gartanor.presentation.stats

import com.gartanor.domain.model.HomeData
import com.gartanor.domain.model.Insights

/**
 * State exposé par [StatsViewModel] — regroupe les données ([HomeData])
 * et, si disponibles, les indicateurs dérivés ([Insights]).
 */
sealed interface StatsUiState {
    data object Loading : StatsUiState
    data class Success(val data: HomeData, val insights: Insights?) : StatsUiState
    data class Error(val message: String) : StatsUiState
}
