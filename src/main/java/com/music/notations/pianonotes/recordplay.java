package com.music.notations.pianonotes;

import android.os.Bundle;
import android.os.Handler;

/**
 * Replays a recording on the free-play keyboard: each key plays after its delay, as a touch plays
 * it, with the recording's name and notes shown above.
 */
public class recordplay extends freeplayWorking {

	Handler handler = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// flag<pdel>songid<pdel>name<pdel>notes<pdel>delay<pdel>sound<pdel>duration
			String[] temp2 = extras.getString(details.TEXT_DATA).split("<pdel>");
			show_song(temp2[2], temp2[3]);
			String[] delays = temp2[4].split(",");
			String[] sounds = temp2[5].split(",");
			long at = 0;
			for (int i = 0; i < sounds.length; i++) {
				at += Long.parseLong(delays[i].trim());
				final int sound = Integer.parseInt(sounds[i].trim());
				handler.postDelayed(new Runnable() {
					public void run() {
						gv.play_key(sound);
					}
				}, at);
			}
		}
	}

	@Override
	protected void onDestroy() {
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
