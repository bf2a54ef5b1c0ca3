package com.music.notations.pianonotes;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Holds the screen size taken by InitGUIFrame, so sizes given for an 800 pixel wide screen can be
 * scaled to this one.
 */
public class Singleton {

	private static Singleton m_Instance;
	int m_nScreenWidth = 800;

	public static Singleton getInstance() {
		if (m_Instance == null)
			m_Instance = new Singleton();
		return m_Instance;
	}

	public void InitGUIFrame(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		m_nScreenWidth = Math.min(metrics.widthPixels, metrics.heightPixels);
	}

	public int Scale(int size) {
		return size * m_nScreenWidth / 800;
	}
}
