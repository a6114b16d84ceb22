/*
 * Reports whether the default locale's language code is exactly "vi"; any other language gives
 * false.
 */
package acitivty.util;

import java.util.Locale;

public class LanguageUtil {
    public static boolean isVietnamese() {
        String language = Locale.getDefault().getLanguage();

        if (language != null) {
            return language.equals("vi");
        }

        return false;
    }
}
