/*
 * Home screen states: loading, loaded home data, or an error message.
 */
package com.gartanor.presentation.home

import com.gartanor.domain.model.HomeData

sealed interface HomeUiState {
    data object Loading                 : HomeUiState
    data class Success(val data: HomeData) : HomeUiState
    data class Error(val message: String) : HomeUiState
}
