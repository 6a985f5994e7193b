package com.common.common.utils;

import android.content.Context;
import android.os.Build;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Locale;
import java.util.Map;

/**
 * Locale of the device and its numeric codes from the asset table locale.json: "country" maps an
 * app locale code ("cn", "tw", ...) and "language" maps "lang_COUNTRY" or "lang" to a code, with
 * "ot" for all others. Language codes: 1 zh_CN, 2 zh_TW, 7 es_MX, 22 Indonesian.
 */
public class LocaleUtils {
    private static LocaleUtils instance;

    /** Country code looked up once per process by the game bridge; null until then. */
    public Integer countryCode;
    private LocaleBean localeBean;

    public static synchronized LocaleUtils getInstance() {
        if (instance == null) {
            instance = new LocaleUtils();
        }
        return instance;
    }

    public static class LocaleBean {
        private Map<String, Integer> country;
        private Map<String, Integer> language;

        public Map<String, Integer> getCountry() {
            return country;
        }

        public Map<String, Integer> getLanguage() {
            return language;
        }
    }

    /** Reads the table once; null when it cannot be read. */
    public LocaleBean readLocaleBean(Context context) {
        if (localeBean == null) {
            try (Reader reader = new InputStreamReader(context.getAssets().open("locale.json"), "UTF-8")) {
                localeBean = new Gson().fromJson(reader, LocaleBean.class);
            } catch (Exception e) {
                return null;
            }
        }
        return localeBean;
    }

    public Locale getLocale() {
        return Locale.getDefault();
    }

    public Locale getLocale(Context context) {
        if (Build.VERSION.SDK_INT >= 24) {
            return context.getResources().getConfiguration().getLocales().get(0);
        }
        return context.getResources().getConfiguration().locale;
    }

    /** The language code of the device locale; "ot" entry, or 0, when the table has none. */
    public int getLocaleType(Context context) {
        Locale locale = getLocale(context);
        LocaleBean bean = readLocaleBean(context);
        if (bean == null || bean.getLanguage() == null) {
            return 0;
        }
        Map<String, Integer> table = bean.getLanguage();
        Integer code = table.get(locale.getLanguage() + "_" + locale.getCountry());
        if (code == null) {
            code = table.get(locale.getLanguage());
        }
        if (code == null) {
            code = table.get("ot");
        }
        return code == null ? 0 : code;
    }

    public int getLanguageCode(Context context) {
        return getLocaleType(context);
    }

    public int getLangCode(Context context) {
        return getLocaleType(context);
    }

    /** Bare language, e.g. "en". */
    public String getLanguage(Context context) {
        return getLocale(context).getLanguage();
    }

    /** Language and country, e.g. "zh_CN". */
    public String getLanguageString(Context context) {
        return getLocale(context).toString();
    }

    /** Readable name, e.g. "English (United States)". */
    public String getLanguageName(Context context) {
        return getLocale(context).getDisplayName();
    }
}
