/*
 * Describes a language the user can pick as a display name, a flag drawable resource and a
 * language code, and keeps a fixed catalogue of such instances in its own companion object.
 * flagImage and languageCode have defaults, so an instance built from a name alone gets flag 0 and
 * a default code and agrees with no catalogue entry on either field. Being a data class, equality
 * compares all three fields, so two instances are equal only when name, flag and code all match.
 */
package com.example.controlcenter.models

import com.control.center.ioscontrol.R

/*
 Language model containing the
  language name, language code and the flag images of the countries.
  It also contains the list of languages with all the information
*/


data class LanguageModel(
    val languageName: String,
    val flagImage: Int = 0,
    val languageCode: String = ""
) {
    /**
     * A companion object is one instance per class, so the list it holds is shared state seen by
     * every caller at once. Because languageModelList is a var, any code can replace the whole
     * list and every later reader sees the new one. The List type itself offers no add or remove,
     * so changing the catalogue means assigning a new list.
     */
    companion object {
        /**
         * Twenty-nine entries in display order rather than alphabetical order, with English at
         * index 8. Every languageCode is distinct, making the code the only field that picks out
         * exactly one entry. Flags are shared: circular_india serves Hindi, Tamil, Telugu and
         * Punjabi, and circular_pakistan serves Urdu and Sindhi, so a flag cannot be traced back
         * to one language. Indonesian uses the older ISO 639 code "in" rather than "id", so a
         * lookup by "id" finds nothing. Sindhi, Vietnamese, Telugu and Punjabi add their
         * native-script name in parentheses, so a name lookup must use the whole string.
         */
        var languageModelList: List<LanguageModel> = listOf(
            LanguageModel(
                flagImage = R.drawable.circular_arabic,
                languageName = "Arabic",
                languageCode = "ar"
            ),
            LanguageModel(
                flagImage = R.drawable.circular_france,
                languageName = "French",
                languageCode = "fr"
            ),
            LanguageModel(
                flagImage = R.drawable.circular_germany,
                languageName = "German",
                languageCode = "de"
            ),
            LanguageModel(
                flagImage = R.drawable.circular_india,
                languageName = "Hindi",
                languageCode = "hi"
            ),
            LanguageModel(
                flagImage = R.drawable.circular_italy,
                languageName = "Italian",
                languageCode = "it"
            ),
            LanguageModel(
                flagImage = R.drawable.circular_japan,
                languageName = "Japanese",
                languageCode = "ja"
            ),
            LanguageModel(
                flagImage = R.drawable.circular_south_korea,
                languageName = "Korean",
                languageCode = "ko"
            ),
            LanguageModel(
                flagImage = R.drawable.circular_russia,
                languageName = "Russian",
                languageCode = "ru"
            ),
            LanguageModel(
                flagImage = R.drawable.circular_united_states,
                languageName = "English",
                languageCode = "en"
            ),
            LanguageModel(
                flagImage = R.drawable.circular_spain,
                languageName = "Spanish",
                languageCode = "es"
            ),
            LanguageModel(
                flagImage = R.drawable.circular_turkey,
                languageName = "Turkish",
                languageCode = "tr"
            ),
            LanguageModel(
                flagImage = R.drawable.circular_china,
                languageName = "Chinese",
                languageCode = "zh"
            ),
            LanguageModel(
                flagImage = R.drawable.circular_netherlands,
                languageName = "Dutch",
                languageCode = "nl"
            ),
            LanguageModel(
                flagImage = R.drawable.circular_poland,
                languageName = "Polish",
                languageCode = "pl"
            ),
            LanguageModel(
                flagImage = R.drawable.circular_india,
                languageName = "Tamil",
                languageCode = "ta"
            ),
            LanguageModel(
                flagImage = R.drawable.circular_thailand,
                languageName = "Thai",
                languageCode = "th"
            ),


            LanguageModel(
                flagImage = R.drawable.circular_pakistan,
                languageName = "Urdu",
                languageCode = "ur"
            ),
            LanguageModel(
                flagImage = R.drawable.circular_romania,
                languageName = "Romanian",
                languageCode = "ro"
            ),
            LanguageModel(
                flagImage = R.drawable.circular_portugal,
                languageName = "Portuguese",
                languageCode = "pt"
            ),
            LanguageModel(
                flagImage = R.drawable.circular_iran,
                languageName = "Persian",
                languageCode = "fa"
            ),
            LanguageModel(
                flagImage = R.drawable.circular_indonesia,
                languageName = "Indonesian",
                languageCode = "in"
            ),
            LanguageModel(
                flagImage = R.drawable.circular_philippines,
                languageName = "Philippines",
                languageCode = "tl"
            ),
            LanguageModel(
                flagImage = R.drawable.circular_bangladesh,
                languageName = "Bengali",
                languageCode = "bn"
            ),
            LanguageModel(
                flagImage = R.drawable.circular_malaysia,
                languageName = "Malay",
                languageCode = "ms"
            ),
            LanguageModel(
                flagImage = R.drawable.circular_afrikaans,
                languageName = "African",
                languageCode = "af"
            ),
            LanguageModel(
                flagImage = R.drawable.circular_pakistan,
                languageName = "Sindhi (سنڌي)",
                languageCode = "sd"
            ),
            LanguageModel(
                flagImage = R.drawable.circular_vietnam,
                languageName = "Vietnamese (Tiếng Việt)",
                languageCode = "vi"
            ),
            LanguageModel(
                flagImage = R.drawable.circular_india,
                languageName = "Telugu (తెలుగు)",
                languageCode = "te"
            ),
            LanguageModel(
                flagImage = R.drawable.circular_india,
                languageName = "Punjabi (ਪੰਜਾਬੀ)",
                languageCode = "pa"
            )

        )
    }
}
