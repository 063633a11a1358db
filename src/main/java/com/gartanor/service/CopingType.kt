package com.gartanor.service

/** Kind of coping technique. */
enum class CopingType { BREATHING, MOVE, CONNECT, ACTIVITY, REFRAME, VIDEO, SURF, TIP, DELAY, STOP, QUESTIONS, HORMESIS, SOOTHE, GAME }
