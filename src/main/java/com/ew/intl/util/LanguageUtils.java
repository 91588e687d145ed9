/*
 * Maps device locales to the SDK's integer language codes and applies a chosen code to a Context's
 * resources. getLocalLanguage turns the process default locale into a code, and getLocale turns a
 * code back into a Locale. changeLanguage installs that Locale. On API 24 and later it returns a
 * new configuration context; on older releases it updates the existing resources and the process
 * default. Because getLocale and getLocalLanguage both read Locale.getDefault(), a previous
 * changeLanguage call changes what they see on older releases.
 */
package com.ew.intl.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.util.DisplayMetrics;
import android.util.Log;
import android.webkit.WebView;

import com.ew.intl.core.SDKUtils;

import java.util.Locale;

/**
 * 多语言处理
 */
public class LanguageUtils {
    private static final String TAG = Logger.makeLogTag("LanguageUtils");

    /**
     * These codes are produced by getLocalLanguage and consumed by getLocale; values outside 1 to
     * 14 fall back to a US English locale in getLocale.
     */
    public final static int ENGLISH = 1;
    public final static int SIMPLIFIED_CHINESE = 2;
    public final static int TRADITIONAL_CHINESE = 3;
    public final static int JAPANESE = 4;
    public final static int KOREAN = 5;
    public final static int GERMAN = 6;
    public final static int FRENCH = 7;
    public final static int THAI = 8;
    public final static int VIETNAMESE = 9;
    public final static int TURKISH = 10;
    public final static int SPANISH = 11;
    public final static int RUSSIAN = 12;
    public final static int PORTUGUESE = 13;
    public final static int INDONESIAN = 14;


    /**
     * Reads the country from the base context's resource configuration rather than from
     * Locale.getDefault().
     */
    public static String getLocalCountry() {
        return getDefaultLocale(SDKUtils.getBaseContext()).getCountry();
    }

    public static Locale getDefaultLocale(Context context) {
        // API 24 added a locale list whose first entry is the user's top preference; older
        // releases expose a single locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return context.getResources().getConfiguration().getLocales().get(0);
        } else {
            return context.getResources().getConfiguration().locale;
        }
    }


    public static int getLocalLanguage() {
        int appLanguage = LanguageUtils.ENGLISH;
        // Any language without a case here, such as "it", falls through to ENGLISH.
        switch (Locale.getDefault().getLanguage()) {
            case "en":
                return LanguageUtils.ENGLISH;
            case "zh": {
                String country = Locale.getDefault().getCountry();
                // Only Taiwan and Hong Kong count as traditional; any other country, such as SG,
                // or an empty country gives simplified.
                if ("tw".equalsIgnoreCase(country)
                        || "hk".equalsIgnoreCase(country)) {
                    return LanguageUtils.TRADITIONAL_CHINESE;
                } else {
                    return LanguageUtils.SIMPLIFIED_CHINESE;
                }
            }
            case "ko":
                return LanguageUtils.KOREAN;
            case "ja":
                return LanguageUtils.JAPANESE;
            case "de":
                return LanguageUtils.GERMAN;
            case "fr":
                return LanguageUtils.FRENCH;
            case "th":
                return LanguageUtils.THAI;
            case "vi":
                return LanguageUtils.VIETNAMESE;
            case "tr":
                return LanguageUtils.TURKISH;
            case "es":
                return LanguageUtils.SPANISH;
            case "ru":
                return LanguageUtils.RUSSIAN;
            case "pt":
                return LanguageUtils.PORTUGUESE;
            // Java's Locale reports Indonesian with the legacy code "in", so a device set to
            // Indonesian matches here.
            case "in":
                return LanguageUtils.INDONESIAN;
            default:
                break;

        }
        return appLanguage;
    }

    public static Context changeLanguage(Context ctx, int language, boolean destroyWeb) {
        Log.w(TAG, "changeLanguage() called with: ctx = [" + ctx + "], language = [" + language + "], destroyWeb = [" + destroyWeb + "]");
        // The throwaway WebView is created and destroyed before the locale is applied, and only
        // when destroyWeb is set on API 24 and later.
        if(destroyWeb &&  Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            new WebView(ctx).destroy();
        }
        final Resources resources = ctx.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        Locale newLocale = getLocale(language);
        Logger.w(TAG, "newLocale: " + newLocale);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            config.setLocale(newLocale);
            LocaleList localeList = new LocaleList(newLocale);
            config.setLocales(localeList);
            // On these releases the new locale lives in the returned context, so callers must use
            // the return value rather than the ctx they passed in.
            ctx = ctx.createConfigurationContext(config);

        } else {
            // Older releases have no configuration contexts, so the existing resources and the
            // process default locale are changed directly and ctx itself is returned.
            config.setLocale(newLocale);
            Locale.setDefault(newLocale);
            resources.updateConfiguration(config, displayMetrics);
        }
        return ctx;
    }


    private static Locale getLocale(int language) {

        // Unknown codes keep this US English default.
        Locale newLocale = Locale.US;

        switch (language) {
            case ENGLISH: {
                // 英语细分其他国家
                String country = Locale.getDefault().getCountry();
                if ("us".equalsIgnoreCase(country)) {
                    newLocale = Locale.US;
                } else if ("gb".equalsIgnoreCase(country)) {
                    newLocale = Locale.UK;
                } else if ("ca".equalsIgnoreCase(country)) {
                    newLocale = Locale.CANADA;
                }
                break;
            }
            case JAPANESE: {
                newLocale = Locale.JAPAN;
                break;
            }
            case KOREAN: {
                newLocale = Locale.KOREA;
                break;
            }
            case TRADITIONAL_CHINESE: {
                newLocale = Locale.TRADITIONAL_CHINESE;
                break;
            }
            case SIMPLIFIED_CHINESE: {
                newLocale = Locale.SIMPLIFIED_CHINESE;
                break;
            }
            case GERMAN: {
                newLocale = Locale.GERMANY;
                break;
            }
            case FRENCH: {
                newLocale = Locale.FRANCE;
                break;
            }
            case THAI:
                newLocale = new Locale("th", "TH");
                break;
            case VIETNAMESE:
                newLocale = new Locale("vi", "VN");
                break;
            case TURKISH:
                newLocale = new Locale("tr", "TR");
                break;
            case SPANISH:
                newLocale = new Locale("es", "ES");
                break;
            case RUSSIAN:
                newLocale = new Locale("ru", "RU");
                break;
            case PORTUGUESE:
                newLocale = new Locale("pt", "PT");
                break;
            case INDONESIAN:
                newLocale = new Locale("in", "ID");
                break;
        }
        return newLocale;
    }


}
