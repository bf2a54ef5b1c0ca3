package com.music.notations.pianonotes;

import android.os.Bundle;
import android.os.Handler;

/**
 * Replays a recording on the free-play keyboard: each key plays after its delay, as a touch plays
 * it, with the recording's name and notes shown above.
 */
public class recordplay extends freeplay {

	Handler handler = new Handler();
	String[] delays, sounds;
	int next = 0;

	// Plays the next key, then waits that key's delay before the one after it
	Runnable play_next = new Runnable() {
		public void run() {
			gv.play_key(Integer.parseInt(sounds[next].trim()));
			next++;
			if (next < sounds.length)
				handler.postDelayed(this, Long.parseLong(delays[next].trim()));
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// flag<pdel>songid<pdel>name<pdel>notes<pdel>delay<pdel>sound<pdel>duration
			String[] fields = extras.getString(details.TEXT_DATA).split("<pdel>");
			show_song(fields[2], fields[3]);
			delays = fields[4].split(",");
			sounds = fields[5].split(",");
			handler.postDelayed(play_next, Long.parseLong(delays[0].trim()));
		}
	}

	@Override
	protected void onDestroy() {
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
