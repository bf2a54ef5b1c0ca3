/*
 * DisplayImage records the URL each view last asked for and shows a cached bitmap at once.
 * Otherwise it clears the view and hands the download to a three-thread pool. The result is cached
 * and posted to the main looper, where it is set only if the view still maps to that URL. The
 * cache is static, so all instances share it, and the shown code never removes entries.
 */
package com.music.notations.pianonotes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Fetches pictures in the background, keeps each one it fetched and sets it on its ImageView on
 * the UI thread. A recycled view shows only the picture it last asked for.
 */
public class ImageLoader {

	static Map<String, Bitmap> cache = Collections.synchronizedMap(new HashMap<String, Bitmap>());
	/**
	 * Weak keys let views be collected; a newer request for the same view overwrites its URL here.
	 */
	Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
	ExecutorService executorService = Executors.newFixedThreadPool(3);
	Handler handler = new Handler(Looper.getMainLooper());
	Context context;

	public ImageLoader(Context context) {
		this.context = context;
	}

	public void DisplayImage(final String url, final ImageView imageView) {
		imageViews.put(imageView, url);
		Bitmap bitmap = cache.get(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		// Clearing stops a reused view from showing its previous picture while the download runs.
		imageView.setImageDrawable(null);
		executorService.submit(new Runnable() {
			public void run() {
				final Bitmap fetched = getBitmap(url);
				// A failed fetch is not cached, so the next request for that URL tries again.
				if (fetched == null)
					return;
				cache.put(url, fetched);
				handler.post(new Runnable() {
					public void run() {
						// Skips a stale result when the view has since been given another URL.
						if (url.equals(imageViews.get(imageView)))
							imageView.setImageBitmap(fetched);
					}
				});
			}
		});
	}

	/**
	 * Returns null on any exception, and decodeStream also returns null for data it cannot decode.
	 */
	Bitmap getBitmap(String url) {
		try {
			HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
			InputStream in = con.getInputStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			Log.w("ImageLoader", "could not fetch " + url);
			return null;
		}
	}
}
