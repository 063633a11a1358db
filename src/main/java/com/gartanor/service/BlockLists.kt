package com.gartanor.service

/**
 * Listas de bloqueo: navegadores (con el id de su barra de URL), apps de feed,
 * dominios y palabras adultas con su peso.
 */
object BlockLists {

    /** Barra de URL de cada navegador soportado, por resource-id completo. */
    val BROWSER_URL_BAR_IDS: Map<String, List<String>> = mapOf(
        "com.android.chrome" to listOf("com.android.chrome:id/url_bar"),
        "com.chrome.beta" to listOf("com.chrome.beta:id/url_bar"),
        "com.chrome.dev" to listOf("com.chrome.dev:id/url_bar"),
        "com.chrome.canary" to listOf("com.chrome.canary:id/url_bar"),
        "org.chromium.chrome" to listOf("org.chromium.chrome:id/url_bar"),
        "com.brave.browser" to listOf("com.brave.browser:id/url_bar"),
        "com.microsoft.emmx" to listOf("com.microsoft.emmx:id/url_bar"),
        "com.vivaldi.browser" to listOf("com.vivaldi.browser:id/url_bar"),
        "com.kiwibrowser.browser" to listOf("com.kiwibrowser.browser:id/url_bar"),
        "org.mozilla.firefox" to listOf(
            "org.mozilla.firefox:id/mozac_browser_toolbar_url_view",
            "org.mozilla.firefox:id/url_bar_title",
        ),
        "org.mozilla.firefox_beta" to listOf("org.mozilla.firefox_beta:id/mozac_browser_toolbar_url_view"),
        "org.mozilla.focus" to listOf(
            "org.mozilla.focus:id/mozac_browser_toolbar_url_view",
            "org.mozilla.focus:id/display_url",
        ),
        "com.sec.android.app.sbrowser" to listOf(
            "com.sec.android.app.sbrowser:id/location_bar_edit_text",
            "com.sec.android.app.sbrowser:id/custom_tab_toolbar_url_bar_text",
        ),
        "com.opera.browser" to listOf("com.opera.browser:id/url_field"),
        "com.opera.mini.native" to listOf("com.opera.mini.native:id/url_field"),
        "com.duckduckgo.mobile.android" to listOf("com.duckduckgo.mobile.android:id/omnibarTextInput"),
        "com.mi.globalbrowser" to listOf("com.mi.globalbrowser:id/url"),
    )

    val SUPPORTED_BROWSERS: Set<String> = BROWSER_URL_BAR_IDS.keys

    /** Apps de feed (scroll infinito de fotos y videos). */
    val FEED_PACKAGES: Set<String> = setOf(
        "com.instagram.android",
        "com.instagram.barcelona",        // Threads
        "com.zhiliaoapp.musically",       // TikTok
        "com.ss.android.ugc.trill",       // TikTok
        "com.twitter.android",            // X
        "com.reddit.frontpage",
        "com.facebook.katana",
        "com.facebook.lite",
        "com.snapchat.android",
        "com.google.android.youtube",
        "com.tumblr",
        "com.pinterest",
        "xyz.blueskyweb.app",
    )

    /** Apps cuyo texto no se escanea: sistema, launchers, teclados, teléfono y mensajería. */
    private val KEYWORD_SCAN_EXCLUDED = setOf(
        "android",
        "com.android.systemui",
        "com.android.settings",
        "com.google.android.apps.nexuslauncher",
        "com.sec.android.app.launcher",
        "com.miui.home",
        "com.google.android.inputmethod.latin",
        "com.samsung.android.honeyboard",
        "com.touchtype.swiftkey",
        "com.google.android.dialer",
        "com.samsung.android.dialer",
        "com.google.android.apps.messaging",
        "com.samsung.android.messaging",
        "com.google.android.gm",
        "com.whatsapp",
        "org.telegram.messenger",
        "org.thoughtcrime.securesms",
    )

    /** Dominios adultos conocidos (también cubre sus subdominios). */
    private val BLOCKED_DOMAINS = setOf(
        "pornhub.com", "xvideos.com", "xnxx.com", "xhamster.com", "redtube.com",
        "youporn.com", "tube8.com", "spankbang.com", "eporner.com", "beeg.com",
        "txxx.com", "hqporner.com", "youjizz.com", "motherless.com", "porn.com",
        "brazzers.com", "onlyfans.com", "fansly.com", "chaturbate.com", "stripchat.com",
        "livejasmin.com", "bongacams.com", "cam4.com", "camsoda.com", "rule34.xxx",
        "nhentai.net", "e-hentai.org", "hanime.tv", "erome.com", "porntrex.com",
    )

    /** Dominios de nivel superior adultos. */
    private val BLOCKED_TLDS = setOf("xxx", "porn", "sex", "adult", "sexy")

    /** Palabras fuertes: una sola basta para bloquear. */
    private val STRONG_KEYWORDS = mapOf(
        "porn" to 5, "porno" to 5, "pornografía" to 5, "pornografia" to 5, "pornhub" to 5,
        "xvideos" to 5, "xnxx" to 5, "xhamster" to 5, "onlyfans" to 5, "hentai" to 5,
        "xxx" to 5, "nsfw" to 5, "sexo explícito" to 5, "sexo explicito" to 5,
        "desnudas" to 5, "desnudos" to 5, "nudes" to 5, "camgirl" to 5, "webcam sex" to 5,
        "milf" to 5, "sex tape" to 5, "video porno" to 5,
    )

    /** Palabras débiles: suman, pero solas no alcanzan. */
    private val WEAK_KEYWORDS = mapOf(
        "sexo" to 2, "sex" to 2, "sexy" to 2, "desnuda" to 2, "desnudo" to 2, "nude" to 2,
        "lencería" to 1, "lenceria" to 1, "lingerie" to 1, "tetas" to 2, "boobs" to 2,
        "culo" to 1, "nalgas" to 1, "caliente" to 1, "hot" to 1, "bikini" to 1,
        "erótico" to 2, "erotico" to 2, "erotic" to 2, "+18" to 2, "18+" to 2,
    )

    /** Puntaje a partir del cual se bloquea; en los feeds basta menos. */
    private const val BLOCK_SCORE = 5
    private const val FEED_BLOCK_SCORE = 4

    private const val CLEAN = "limpia"

    /** Resultado del escaneo de una ventana. */
    data class ScanDetail(
        val score: Int,
        val strong: List<String>,
        val blocked: Boolean,
        val label: String,
    )

    /** Las WebAPK (PWA instaladas por Chrome) tienen este prefijo de paquete. */
    fun isWebApk(pkg: String): Boolean = pkg.startsWith("org.chromium.webapk.")

    fun isKeywordScanExcluded(pkg: String): Boolean = pkg in KEYWORD_SCAN_EXCLUDED

    fun isBlockedUrl(url: String): Boolean = urlVerdict(url).first

    /**
     * Juzga el texto de una barra de URL: (bloquea, motivo). El motivo es
     * "limpia" cuando no hay nada que objetar.
     */
    fun urlVerdict(url: String): Pair<Boolean, String> {
        val text = url.trim().lowercase()
        if (text.isEmpty()) return false to CLEAN
        // Con espacios es una búsqueda, no una dirección.
        if (text.contains(' ')) {
            val kw = STRONG_KEYWORDS.keys.firstOrNull { containsWord(text, it) }
            return if (kw != null) true to "busqueda:$kw" else false to CLEAN
        }
        val host = hostOf(text)
        val domain = BLOCKED_DOMAINS.firstOrNull { host == it || host.endsWith(".$it") }
        if (domain != null) return true to "dominio:$domain"
        val tld = host.substringAfterLast('.', "")
        if (tld in BLOCKED_TLDS) return true to "tld:$tld"
        val kw = STRONG_KEYWORDS.keys.firstOrNull { !it.contains(' ') && text.contains(it) }
        if (kw != null) return true to "palabra:$kw"
        return false to CLEAN
    }

    /**
     * Puntúa el texto visible de una ventana. Cada palabra cuenta una vez, y
     * solo si aparece dentro de una misma unidad (nodo).
     */
    fun scanDetail(text: String, pkg: String, units: List<String>): ScanDetail {
        val lowered = (units.ifEmpty { listOf(text) }).map { it.lowercase() }
        val strong = STRONG_KEYWORDS.keys.filter { kw -> lowered.any { containsWord(it, kw) } }
        val weak = WEAK_KEYWORDS.keys.filter { kw -> lowered.any { containsWord(it, kw) } }
        val score = strong.sumOf { STRONG_KEYWORDS.getValue(it) } + weak.sumOf { WEAK_KEYWORDS.getValue(it) }
        val threshold = if (pkg in FEED_PACKAGES) FEED_BLOCK_SCORE else BLOCK_SCORE
        val blocked = score >= threshold
        val label = when {
            !blocked -> ""
            strong.isNotEmpty() -> strong.first()
            else -> weak.joinToString("+")
        }
        return ScanDetail(score, strong, blocked, label)
    }

    /** Host de una URL con o sin esquema, sin "www.". */
    private fun hostOf(url: String): String =
        url.substringAfter("://")
            .substringBefore('/').substringBefore('?').substringBefore('#')
            .substringAfter('@').substringBefore(':')
            .removePrefix("www.")

    /** ¿[text] contiene [word] como palabra entera (no dentro de otra)? */
    private fun containsWord(text: String, word: String): Boolean {
        var i = text.indexOf(word)
        while (i >= 0) {
            val before = i == 0 || !text[i - 1].isLetterOrDigit()
            val end = i + word.length
            val after = end >= text.length || !text[end].isLetterOrDigit()
            if (before && after) return true
            i = text.indexOf(word, i + 1)
        }
        return false
    }
}
