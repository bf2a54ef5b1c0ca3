package com.music.notations.pianonotes;

import android.os.Bundle;

/**
 * The free-play keyboard with a song from details shown above it; a recording saved here carries
 * the song's name and album. Opened with no song, it is the keyboard alone.
 */
public class MainActivity extends freeplay {

	/**
	 * Used as the extras key, so the sender must put the song under this same key.
	 */
	public static final String TEXT_DATA = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// id<pdel>name<pdel>album<pdel>notes<pdel>thumb<pdel>difficulty<pdel>language
			String[] fields = extras.getString(TEXT_DATA).split("<pdel>");
			title = fields[1];
			album = fields[2];
			show_song(title + " - " + album, fields[3].replace("<br />", "\n").replace("<l>", ""));
		}
	}
}
