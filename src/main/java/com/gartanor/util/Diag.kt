package com.gartanor.util

import android.content.Context
import android.util.Log
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.Executors

/**
 * Registro de diagnóstico en almacenamiento privado de la app, para cuando el
 * logcat no alcanza. Escribe un log de texto que la propia app lee y que se
 * comparte por el Sheet.
 *
 * Cada línea lleva timestamp. El archivo queda en almacenamiento privado, se
 * borra con [clear] y vive acotado a ~512 KB (más el rotado previo).
 */
object Diag {

    private const val TAG = "CSDiag"
    private const val DIR = "diag"
    private const val FILE = "diag.log"
    private const val FILE_OLD = "diag.1.log"
    private const val MAX_BYTES = 512 * 1024L
    // Largo del prefijo `MM-dd HH:mm:ss.SSS` de cada línea.
    private const val STAMP_LEN = 18

    @Volatile private var dir: File? = null
    private val io = Executors.newSingleThreadExecutor { r ->
        Thread(r, "cs-diag").apply { isDaemon = true }
    }
    /**
     * SimpleDateFormat keeps mutable state, so each thread gets its own instance.
     */
    private val stamp = ThreadLocal.withInitial { SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US) }

    fun init(context: Context) {
        if (dir != null) return
        runCatching {
            val d = File(context.applicationContext.filesDir, DIR)
            if (!d.exists()) d.mkdirs()
            dir = d
        }
    }

    /** Línea de evento con campos `k=v` separados por espacio. */
    fun log(event: String, vararg fields: Pair<String, Any?>) {
        write("$event ${fields.joinToString(" ") { "${it.first}=${clean(it.second)}" }}")
    }

    /** Nota libre (sin `k=v`). */
    fun note(event: String, message: String) {
        write("$event ${clean(message)}")
    }

    /** Recorta un texto a [max] caracteres en una sola línea (vista previa segura). */
    fun snippet(text: String?, max: Int = 90): String {
        if (text.isNullOrBlank()) return "-"
        val one = text.replace(Regex("\\s+"), " ").trim()
        return if (one.length <= max) one else one.take(max) + "…"
    }

    // Forma de un DOMINIO (host sin esquema/ruta ni puerto), p. ej.
    // "open.spotify.com". Whitelist en vez de blacklist: un token embebido en
    // una ruta jamás tiene esta forma, así que nunca se puede colar al log aunque
    // ocurra debajo de una clave inventada a futuro (p. ej. videoId=…).
    private val DOMAIN = Regex("[\\p{L}\\p{N}-]+(\\.[\\p{L}\\p{N}-]+)*\\.\\p{L}{2,}")

    /** Solo el dominio de una URL para el log — jamás ruta, query ni
     *  credenciales. Fuera de la forma de dominio → "-", así un token embebido
     *  en la ruta nunca se cuela. */
    fun host(url: String?): String {
        if (url.isNullOrBlank()) return "-"
        val h = url.trim().substringAfter("://", url.trim())
            .substringBefore('/').substringBefore('?').substringBefore('#')
            .substringAfterLast('@').substringBefore(':')
        return if (h.matches(DOMAIN)) h.take(60) else "-"
    }

    /** Archivo vivo a adjuntar al Sheet (null si aún no se inicializó). */
    fun currentFile(): File? = dir?.let { File(it, FILE) }

    /**
     * Arma un `.txt` legible con el diagnóstico para compartir por el Sheet
     * (null si no hay nada escrito aún). Incluye el log rotado previo + el
     * vivo en orden cronológico, con cabecera. Corre en el hilo del caller
     * (lectura de archivos) → llamar desde IO.
     */
    fun buildShareFile(context: Context): File? = runCatching {
        val d = dir ?: return@runCatching null
        val out = File(context.cacheDir, "gartanor-diagnostico.txt")
        out.printWriter().use { w ->
            w.println("GartaNor — diagnóstico")
            w.println("generado: ${stamp.get().format(Date())}")
            w.println("--------------------------------------------------")
            // The rotated file goes first so the output reads oldest to newest.
            listOf(FILE_OLD, FILE).forEach { name ->
                val f = File(d, name)
                if (f.exists()) f.forEachLine { w.println(it) }
            }
        }
        // An empty result file is reported as null.
        out.takeIf { it.length() > 0 }
    }.getOrNull()

    /**
     * Remesa para subida: las últimas líneas con marca > [afterStamp] (el prefijo
     * `MM-dd HH:mm:ss.SSS` de una línea, sin año), ya SANITIZADAS. Devuelve el texto +
     * la marca NUEVA (la de la última línea) para persistir el cursor; null si
     * nada cambió.
     */
    fun buildUpload(afterStamp: String?): Pair<String, String>? = runCatching {
        val d = dir ?: return@runCatching null
        // Solo líneas con algo más que la marca de tiempo.
        val lines = listOf(FILE_OLD, FILE).map { File(d, it) }.filter { it.exists() }
            .flatMap { it.readLines() }
            .filter { it.length > STAMP_LEN }
        if (lines.isEmpty()) return@runCatching null
        val newMark = lines.last().take(STAMP_LEN)
        // Un cursor posterior a la última marca no sirve de cota: se manda todo.
        val fromBound = if (afterStamp != null && afterStamp <= newMark) afterStamp else null
        val batch = if (fromBound != null) {
            // Fixed-width `MM-dd HH:mm:ss.SSS` stamps sort as strings in time order, so scanning
            // back from the end stops at the first line not newer than the cursor. A line stamped
            // exactly at the cursor is left out.
            lines.takeLastWhile { it.take(STAMP_LEN) > fromBound }
        } else {
            lines
        }
        if (batch.isEmpty()) return@runCatching null
        val sanitized = DiagSanitizer.forUpload(batch)
        if (sanitized.isEmpty()) null else sanitized.joinToString("\n") to newMark
    }.getOrNull()

    /** Borra el registro (y su rotado). */
    fun clear() {
        io.execute {
            runCatching {
                dir?.listFiles()?.forEach { it.delete() }
            }
        }
    }

    private fun write(body: String) {
        val line = "${stamp.get().format(Date())} $body"
        // Best-effort en logcat también.
        Log.i(TAG, body)
        // Before init, lines reach logcat only.
        val d = dir ?: return
        // One worker thread applies appends, rotation and clear in the order they were queued.
        io.execute {
            runCatching {
                val cur = File(d, FILE)
                // The size check runs before the append, so the live file can pass MAX_BYTES by
                // one line. Together with the rotated file, disk use stays near 2 × 512 KB.
                if (cur.exists() && cur.length() > MAX_BYTES) {
                    val old = File(d, FILE_OLD)
                    if (old.exists()) old.delete()
                    cur.renameTo(old)
                }
                File(d, FILE).appendText(line + "\n")
            }
        }
    }

    /** Una sola línea, sin saltos, para no romper el formato `k=v`. */
    private fun clean(v: Any?): String {
        val s = v?.toString() ?: "-"
        // A blank value becomes "-" so a field never reads `k=`.
        return s.replace(Regex("\\s+"), " ").trim().ifEmpty { "-" }
    }
}
