/*
 * Builds Locale objects from strings and reports the app locale: overrideLocale when set,
 * otherwise the system default.
 */
package app.lock;

import android.text.TextUtils;

import java.util.Locale;

public final class LocaleUtils {
  
    public static Locale overrideLocale;
  
    public static Locale getLocale() {
        return overrideLocale != null ? overrideLocale : Locale.getDefault();
    }
  
    /**
     * Splits on an underscore, so "zh_CN" gives language "zh" and country "CN", while "en" gives a
     * language-only locale. An empty or null string returns null.
     */
    public static Locale parseLocale(String locale) {
        Locale result = null;
        String language = locale;
        String country = null;
        
        if (TextUtils.isEmpty(locale)) {
            return result;
        } else {
            if (locale.contains("_")) {
                String items[] = locale.split("_");
                language = items[0];
                country = items[1];
            }
            if (country != null) {
                result = new Locale(language, country);
            } else {
                result = new Locale(language);
            }
            return result;
        }
    }
    
    /**
     * This reads the system default locale, not getLocale, so overrideLocale has no effect here.
     */
    public static boolean isChinaLocale() {
        Locale mLocale = Locale.getDefault();
        String China = "CN";
        String country = mLocale.getCountry();
        return country.equals(China);
    }
  
}
