package com.example.musicplayer;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The chosen wallpaper theme, kept in the app's preferences so that it survives a restart.
 */
public class PropertyBean {
	/**
	 * The names setWallPaper compares, in the order of its currentId and of R.array.theme.
	 */
	public static final String[] THEMES = new String[] { "面朝大海，听听音乐", "跑车...(\u00af\ufe43\u00af)", "贝壳",
			"汪星人", "MM\uff08\u00af\ufe43\u00af\uff09", "我要简洁一点的壁纸...→_→" };
	private static final String THEME = "theme";
	private SharedPreferences preferences;

	public PropertyBean(Context context) {
		preferences = context.getSharedPreferences("property", Context.MODE_PRIVATE);
	}

	/** null when nothing was saved. */
	public String getTheme() {
		return preferences.getString(THEME, null);
	}

	public void setAndSaveTheme(String theme) {
		preferences.edit().putString(THEME, theme).commit();
	}
}
