/*
 * Submission phases FeedbackScreen switches on to choose form, spinner, confirmation or error.
 */
package com.gartanor.presentation.feedback

enum class FeedbackState {
    Idle,
    Sending,
    Sent,
    Error,
}
