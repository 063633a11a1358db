package com.gartanor.tools

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.gartanor.data.local.CuidaPreferences
import com.gartanor.data.local.DiaryPreferences
import com.gartanor.data.local.RetoPreferences
import com.gartanor.data.local.WhyPreferences
import java.io.File
import java.util.TimeZone
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The stores' rules that no ToolKitTest path takes: reto ≤ 0, cuida across days, diary order and escaping, why clear. */
@RunWith(RobolectricTestRunner::class)
class ToolPreferencesTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun retoTargetZeroOrLessIsNoCommitment() = runBlocking {
        val reto = RetoPreferences(context)
        reto.clear()
        reto.commit(0, "nada")
        assertNull(reto.commitment.first())
        reto.restore(30, " una\nlínea ", "2024-01-02")
        assertEquals(30 to "una línea", reto.commitment.first()!!.let { it.target to it.reason })
        reto.restore(-1, "x", "2024-01-02")
        assertNull(reto.commitment.first())
    }

    @Test
    fun cuidaTicksBelongToTheirDay() = runBlocking {
        val cuida = CuidaPreferences(context)
        cuida.clear()
        val zone = TimeZone.getDefault()
        try {
            // UTC-12 and UTC+14 are always on different calendar days.
            TimeZone.setDefault(TimeZone.getTimeZone("Etc/GMT+12"))
            cuida.toggle("sleep")
            assertEquals(setOf("sleep"), cuida.todayChecked.first())
            TimeZone.setDefault(TimeZone.getTimeZone("Etc/GMT-14"))
            assertTrue(cuida.todayChecked.first().isEmpty())
            cuida.toggle("eat")
            assertEquals(setOf("eat"), cuida.todayChecked.first())
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun diaryNewestFirstOnOneLine() = runBlocking {
        val diary = DiaryPreferences(context)
        diary.clear()
        diary.add(2, "primera")
        Thread.sleep(5)
        diary.add(5, "dos | partes\nlíneas")
        assertEquals(listOf(5 to "dos / partes líneas", 2 to "primera"), diary.entries.first().map { it.mood to it.note })
    }

    @Test
    fun whyClearDeletesPhotoFiles() = runBlocking {
        val why = WhyPreferences(context)
        val photo = File(context.filesDir, "why_photo_1.jpg").apply { writeText("x") }
        val other = File(context.filesDir, "other.jpg").apply { writeText("x") }
        why.setReasons(listOf("Salud", " ", "Familia"))
        why.setPhotoPath(photo.absolutePath)
        assertEquals(listOf("Salud", "Familia"), why.reasons.first())
        why.clear()
        assertFalse(photo.exists())
        assertTrue(other.exists())
        assertTrue(why.reasons.first().isEmpty())
        assertNull(why.photoPath.first())
    }
}
