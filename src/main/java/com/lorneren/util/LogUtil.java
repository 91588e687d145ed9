/*
 * Builds prefixed log tags and wraps android.util.Log so that every message is dropped unless
 * debugging has been switched on. Debugging starts off. setDebugEnabled turns it on only when
 * storage permission is granted and a flag file whose name stem hashes to a fixed MD5 value is
 * found in a log directory under the storage dir. Every logging overload checks the same two flags
 * before it writes anything.
 */
package com.lorneren.util;

import android.content.Context;
import android.util.Log;

import com.lorneren.util.permission.PermissionHelper;

import java.io.File;

public class LogUtil {
	private static final boolean DEBUG = true;
	private static final String LOG_PREFIX = "Super_";
	/**
	 * Tags are kept within 23 characters. The prefix takes 6 of them, leaving 17 for the name.
	 */
	private static final int MAX_TAG_LENGTH = 23;
	private static final int PREFIX_LENGTH = LOG_PREFIX.length();
	public static final String TAG = LogUtil.class.getSimpleName();
	private static boolean debugEnabled = false;

	/**
	 * "LocationUtil" (12 chars) gives "Super_LocationUtil". A 20-char name is cut to its first 16
	 * chars, for a 22-char tag. A null str throws.
	 */
	public static String makeLogTag(String str) {
		if (str.length() > MAX_TAG_LENGTH - PREFIX_LENGTH) {
			return LOG_PREFIX + str.substring(0, MAX_TAG_LENGTH - PREFIX_LENGTH - 1);
		}
		return LOG_PREFIX + str;
	}

	/**
	 * Don't use this when obfuscating class names!
	 */
	public static String getLogTag(Class cls) {
		return makeLogTag(cls.getSimpleName());
	}

	/**
	 * Adds the prefix a second time, so the tag starts "Super_Super_" and can reach 28 characters.
	 */
	public static String getFullLogTag(Class cls){
		return LOG_PREFIX + getLogTag(cls);
	}

	/**
	 * Like every logging overload here, it writes only when DEBUG and debugEnabled are both true.
	 */
	public static void v(String tag, String msg) {
		if (DEBUG && debugEnabled) {
			Log.v(tag, msg);
		}
	}

	/**
	 * The message is formatted only when logging is on. A format that doesn't match args then
	 * throws IllegalFormatException.
	 */
	public static void v(String tag, String msg, Object... args) {
		if (DEBUG && debugEnabled) {
			Log.v(tag, String.format(msg, args));
		}
	}

	public static void d(String tag, String msg) {
		if (DEBUG && debugEnabled) {
			Log.d(tag, msg);
		}
	}

	public static void d(String tag, String msg, Object... args) {
		if (DEBUG && debugEnabled) {
			Log.d(tag, String.format(msg, args));
		}
	}

	public static void i(String tag, String msg) {
		if (DEBUG && debugEnabled) {
			Log.i(tag, msg);
		}
	}

	public static void i(String tag, String msg, Object... args) {
		if (DEBUG && debugEnabled) {
			Log.i(tag, String.format(msg, args));
		}
	}

	public static void w(String tag, String msg) {
		if (DEBUG && debugEnabled) {
			Log.w(tag, msg);
		}
	}

	public static void w(String tag, String msg, Object... args) {
		if (DEBUG && debugEnabled) {
			Log.w(tag, String.format(msg, args));
		}
	}

	public static void w(String tag, String msg, Throwable tr) {
		if (DEBUG && debugEnabled) {
			Log.w(tag, msg, tr);
		}
	}

	public static void e(String tag, String msg) {
		if (DEBUG && debugEnabled) {
			Log.e(tag, msg);
		}
	}

	public static void e(String tag, String msg, Object... args) {
		if (DEBUG && debugEnabled) {
			Log.e(tag, String.format(msg, args));
		}
	}

	public static void e(String tag, String msg, Throwable tr) {
		if (DEBUG && debugEnabled) {
			Log.e(tag, msg, tr);
		}
	}

	/**
	 * Passing false always turns logging off. Passing true turns it on only if the flag file check
	 * succeeds at the time of the call.
	 */
	public static void setDebugEnabled(Context context, boolean enable) {
		if (enable && isDebugFlagFileValid(context)) {
			debugEnabled = true;
		} else {
			debugEnabled = false;
		}
	}

	public static boolean isDebugEnabled() {
		return debugEnabled;
	}

	/**
	 * Checks for a flag file in the log directory whose name (without its
	 * 4-character extension) has the expected MD5 hash.
	 */
	private static boolean isDebugFlagFileValid(Context  context) {
		// Without storage read/write permission the directory is never listed.
		if (!PermissionHelper.hasStorageRWPermission(context)) {
			return false;
		}

		File baseDir = FileUtils.getStorageDir(context);
		// The leading slash still resolves inside baseDir, because File(File, String) joins the
		// child onto the parent.
		File dir = new File(baseDir, "/EWanSdkLog");
		if (dir.exists() && dir.isDirectory()) {
			// Every entry is checked, since listFiles gives no fixed order.
			File[] flags = dir.listFiles();
			if (flags != null) {
				for (File flag : flags) {
					try {
						String s = flag.getName();
						// Drops the last 4 characters of the name. A name shorter than 4 characters
						// throws, and that entry is skipped.
						String substring = s.substring(0, s.length() - 4);
						// For a file named "abcd.txt", the stem "abcd" is hashed.
						String localMd5 = Md5Util.md5(substring);
						if (localMd5.equals("490fadf94938a334b6823235fefb5d6c")) {
							// The first matching entry ends the search. Directories in the listing
							// are checked the same way as files.
							return true;
						}
					} catch (Exception e) {
						// skipped
					}
				}
			}
		}

		return false;
	}

}
