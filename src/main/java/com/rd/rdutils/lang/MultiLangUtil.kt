/*
 * Converts stored language keys to list positions and Locales, and switches a Context to the
 * chosen locale. getLangTypePosition and getLangType translate between keys and positions in both
 * directions. changeLanguage asks getLocale for a Locale and sets it as the JVM default. It then
 * updates the application context and the given context through updateConfiguration, and wraps the
 * result in a ContextThemeWrapper. getLocale falls back to the system locale when it cannot
 * resolve a key.
 */
package com.rd.rdutils.lang

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import androidx.appcompat.view.ContextThemeWrapper
import com.rd.rdutils.R
import java.util.Locale

object MultiLangUtil {
    private var mSupportLocal: ((String) -> Locale)? = null

    /**
     * Position 1 is never returned. Unknown keys, including "lang_follow_system", give 0, and
     * getLangType turns 0 back into "lang_follow_system". Example: "lang_fr" gives 4, and 4 gives
     * "lang_fr".
     */
    fun getLangTypePosition(languageType: String): Int {
        return when (languageType) {
            "lang_en" -> 2
            "lang_de" -> 3
            "lang_fr" -> 4
            "lang_esp" -> 5
            "lang_ it" -> 6
            "lang_po" -> 7
            "lang_p\u0443" -> 8
            "lang_ja" -> 9
            "lang_KO" -> 10
            "lang_ti" -> 11
            "lang_indian" -> 12
            "lang_por" -> 13
            "lang_rom" -> 14
            "lang_yn" -> 15
            "lang_arab" -> 16
            "lang_czech" -> 17
            "lang_ned" -> 18
            else -> 0
        }
    }

    /**
     * The inverse of getLangTypePosition for positions 2 to 18. Any other position, including 0, 1
     * and negatives, yields "lang_follow_system".
     */
    fun getLangType(position: Int): String {
        return when (position) {
            2 -> "lang_en"
            3 -> "lang_de"
            4 -> "lang_fr"
            5 -> "lang_esp"
            6 -> "lang_ it"
            7 -> "lang_po"
            8 -> "lang_p\u0443"
            9 -> "lang_ja"
            10 -> "lang_KO"
            11 -> "lang_ti"
            12 -> "lang_indian"
            13 -> "lang_por"
            14 -> "lang_rom"
            15 -> "lang_yn"
            16 -> "lang_arab"
            17 -> "lang_czech"
            18 -> "lang_ned"

            else -> "lang_follow_system"
        }
    }

    /**
     * Delegates unchanged to changeLanguage.
     */
    fun changeContextLocale(context: Context, languageType: String): Context {
        return changeLanguage(context, languageType)
    }

    // language change
    fun changeLanguage(context: Context, languageType: String): Context {
        var newContext = context
        val locale: Locale = getLocale(languageType)
        Locale.setDefault(locale)
        // The application context is updated separately, so resources reached through it also get
        // the locale. When the given context is the Application itself, the call on the next step
        // covers it.
        if (newContext !is Application) {
            updateConfiguration(newContext.applicationContext, locale, languageType)
        }
        // newContext now holds the context built by createConfigurationContext, not the caller's
        // context.
        newContext = updateConfiguration(context, locale, languageType)
        val res = context.resources
        // Keep the updated configuration when an override configuration is applied to the wrapper
        val origin = res.configuration
        // setTo copies every field of origin over whatever override the caller passes in, so the
        // override cannot replace the configuration updated above.
        newContext = object : ContextThemeWrapper(newContext, R.style.Base_Theme_AppCompat_Empty) {
            override fun applyOverrideConfiguration(overrideConfiguration: Configuration?) {
                overrideConfiguration?.setTo(origin)
                super.applyOverrideConfiguration(overrideConfiguration)
            }
        }
        return newContext
    }

    /**
     * Sets the locale on the configuration taken from res and builds a new context from it. It
     * also applies that configuration back to res, so both the returned context and the original
     * resources carry the locale.
     */
    private fun updateConfiguration(context: Context, locale: Locale, langType: String): Context {
        val res = context.resources
        val configuration = res.configuration
        val dm = res.displayMetrics
        configuration.setLocale(locale)
        val contextNew = context.createConfigurationContext(configuration)
        res.updateConfiguration(configuration, dm)
        return contextNew
    }

    /**
     * Resolution order: the fixed key table first, then mSupportLocal if one is present, then the
     * system locale.
     */
    private fun getLocale(langType: String): Locale {
        when (langType) {
            "lang_en" -> return Locale.ENGLISH
            "lang_de" -> return Locale("de")
            "lang_fr" -> return Locale("fr")
            "lang_esp" -> return Locale("es")
            "lang_ it" -> return Locale("it")
            "lang_po" -> return Locale("pl")
            "lang_p\u0443" -> return Locale("ru", "RU")
            "lang_ja" -> return Locale.JAPANESE
            "lang_KO" -> return Locale("ko")
            "lang_ti" -> return Locale("th")
            "lang_indian" -> return Locale("hi")
            "lang_por" -> return Locale("pt")
            "lang_rom" -> return Locale("ro")
            "lang_yn" -> return Locale("vi")
            "lang_arab" -> return Locale("ar")
            "lang_czech" -> return Locale("cs")
            "lang_ned" -> return Locale("nl")
            "lang_follow_system" -> return Resources.getSystem().getConfiguration().getLocalWithVersion()
        }


        if (mSupportLocal != null) {
            val currentLocal = mSupportLocal!!.invoke(langType)
            // A supplied Locale whose language equals "lang_follow_system" is treated as a request
            // for the system locale.
            return if (currentLocal.language == "lang_follow_system") {
                val configuration = Resources.getSystem().getConfiguration()
                configuration.getLocalWithVersion()

            } else {
                currentLocal
            }

        }

        // Reached for an unknown key when no mSupportLocal is set.
        val configuration = Resources.getSystem().getConfiguration()
        return  configuration.getLocalWithVersion()

    }

    /**
     * Reads only the first entry of the configuration's locale list.
     */
    private fun Configuration.getLocalWithVersion(): Locale {
        return if (locales.get(0).language == "ug") {
            // Uyghur is mapped to Chinese
            Locale.CHINA
        } else {
            locales.get(0)
        }
    }


}
