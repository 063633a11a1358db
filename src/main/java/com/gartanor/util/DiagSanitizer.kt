package com.gartanor.util

/**
 * Limpia las líneas de [Diag] antes de subirlas: el texto leído de la pantalla (`muestra=`,
 * `firma=`) no sale del teléfono; solo queda su marca.
 */
object DiagSanitizer {

    // El valor corre hasta el próximo ` clave=` o el fin de la línea.
    private val SCREEN_TEXT = Regex("\\b(muestra|firma)=.*?(?= [\\p{L}\\p{N}_]+=|$)")

    fun forUpload(lines: List<String>): List<String> = lines.map { it.replace(SCREEN_TEXT, "$1=-") }
}
