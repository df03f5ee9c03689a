/*
 * Maps a language code to a Locale and applies it to app resources, either by building a new
 * configuration context or by updating the existing resources in place.
 */
package com.alipay.wp.login.manager.language;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;

import com.iap.ac.android.common.log.ACLog;

import java.util.Locale;

public class LanguageUtil {
	public static final String TAG = "LanguageUtil";

	/**
	 * Callers must use the returned context: from API 24 it is a new configuration context, and
	 * below that the input comes back unchanged.
	 */
	public static Context attachBaseContext(Context context, String language){
		ACLog.d(TAG, "attachBaseContext: "+ Build.VERSION.SDK_INT);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //7.0及以上
			context = updateResources(context, language);
		}
		return context;
	}

	public static void changeAppLanguage(Context context, String language) {
		// A null or empty language leaves the configuration untouched.
		if (TextUtils.isEmpty(language)) {
			return;
		}
		Resources resources = context.getResources();
		Configuration configuration = resources.getConfiguration();
		configuration.setLocale(getLocaleByLanguage(language));
		resources.updateConfiguration(configuration, resources.getDisplayMetrics());
	}

	/**
	 * Only the exact, case-sensitive tag "vi" gets its own locale; "fr", "VI" or any other value
	 * falls back to English.
	 */
	public static Locale getLocaleByLanguage(String language) {
		Locale locale = Locale.ENGLISH;
		if (language.equals("vi")) {
			locale = Locale.forLanguageTag(language);
		}
		ACLog.d(TAG, "getLocaleByLanguage: "+locale.getDisplayName());
		return locale;
	}

	@TargetApi(Build.VERSION_CODES.N)
	public static Context updateResources(Context context, String language) {
		Resources resources = context.getResources();
		Locale locale = getLocaleByLanguage(language);

		Configuration configuration = resources.getConfiguration();
		configuration.setLocale(locale);
		// Setting the LocaleList as well as the primary locale limits the locale list on API 24+
		// to the single chosen locale.
		configuration.setLocales(new LocaleList(locale));

		context = context.createConfigurationContext(configuration);
		return context;
	}
}
