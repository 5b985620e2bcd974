package ergo.common.util;

import android.content.Context;

import com.zalnenia.app.R;

import ergo.app.Settings;

/**
 * Collection of general utils
 *
 */
public final class Util {

    private Util() {
    }

    /**
     * @return the name of the language from the all_lang_* strings, or the code itself
     * when it is not one of the app's languages
     */
    public static String toLanguageName(final Context context, final String languageCode) {
        if (Settings.Value.LANGUAGE_ET.equals(languageCode)) {
            return context.getString(R.string.all_lang_et);
        }
        if (Settings.Value.LANGUAGE_EN.equals(languageCode)) {
            return context.getString(R.string.all_lang_en);
        }
        if (Settings.Value.LANGUAGE_RU.equals(languageCode)) {
            return context.getString(R.string.all_lang_ru);
        }
        return languageCode;
    }
}
