/*
 * Serves translated UI strings by key from a JSON file cached per app version code and device
 * language. getInstance creates the single instance and starts loadLanguageData, which reads and
 * parses the file on a ThreadUtils scheduled task, so getString returns "TEXT" until that finishes
 * and for any missing or empty key.
 */
package com.zenronor.lesy.util;

import android.text.TextUtils;

import com.zenronor.lesy.common.GsonUtils;
import com.zenronor.lesy.common.ThreadUtils;
import com.zenronor.lesy.data.bean.LanguageData;

import java.io.File;

public class LanguageManager {
	/**
	 * Volatile because the scheduled task writes it and other threads read it.
	 */
	private volatile LanguageData languageData;

	public static boolean isEnglish() {
		if (TextUtils.isEmpty(ScreenUtils2.getLocaleCode())) {
			return false;
		}
		// Any code containing "en_" matches, such as "en_IN"; isEnglishRegion accepts only four
		// exact codes.
		return ScreenUtils2.getLocaleCode().contains("en_");
	}

	public static boolean isEnglishRegion() {
		if (TextUtils.isEmpty(ScreenUtils2.getLocaleCode())) {
			return false;
		}
		if (TextUtils.equals(ScreenUtils2.getLocaleCode(), "en_US")) {
			return true;
		}
		if (TextUtils.equals(ScreenUtils2.getLocaleCode(), "en_GB")) {
			return true;
		}
		if (TextUtils.equals(ScreenUtils2.getLocaleCode(), "en_AU")) {
			return true;
		}
		if (TextUtils.equals(ScreenUtils2.getLocaleCode(), "en_CA")) {
			return true;
		}

		return false;
	}

	private static LanguageManager instance;

	public static LanguageManager getInstance() {
		if (instance == null) {
			synchronized (LanguageManager.class) {
				if (instance == null) {
					instance = new LanguageManager();
					instance.loadLanguageData();
				}
			}
		}
		return instance;
	}

	public void clearCache() {
		ThreadUtils.runScheduled(new Runnable() {
			@Override
			public void run() {
				// With version code 42 this deletes the "41" folder under the language path; only
				// the previous version is removed.
				String cacheDir = StoragePaths.getLanguageStringPath() + File.separator + (ScreenUtils2.getAppVersionCode(ResourceUtils.getContext()) - 1) + File.separator;
				MediaFileUtils.deleteDirectory(new File(cacheDir).getAbsolutePath());
			}
		});
	}

	public String getStringById(int id) {
		// Id 7 looks up the key "string7".
		return getString("string" + id);
	}

	public String getString(String id) {
		if (languageData != null) {
			String result = languageData.data.android.get(id);
			if (TextUtils.isEmpty(result)) {
				return "TEXT";
			}
			return result;
		}
		return "TEXT";
	}

	public void loadLanguageData() {
		try {
			// The catch covers only the scheduling call; errors inside run happen later on another
			// thread. The file read is <language path>/<code>/<code><language>.txt.
			ThreadUtils.runScheduled(new Runnable() {
				@Override
				public void run() {
					String cacheDir = StoragePaths.getLanguageStringPath() + File.separator + (ScreenUtils2.getAppVersionCode(ResourceUtils.getContext())) + File.separator;
					String cacheFileName = (ScreenUtils2.getAppVersionCode(ResourceUtils.getContext())) + DeviceUtil.getLanguage() + ".txt";
					String languageString = MediaFileUtils.readTextFile(new File(cacheDir + cacheFileName));

					languageData = GsonUtils.fromJson2(languageString, LanguageData.class);
				}
			});

		} catch (Exception e) {
		}
	}
}
