package com.music.notations.pianonotes;

import android.content.Context;
import android.widget.Gallery;

/**
 * Home's carousel: a horizontally scrolling strip that centres the selected entry.
 */
@SuppressWarnings("deprecation")
public class CarouselView extends Gallery {

	public CarouselView(Context context) {
		super(context);
	}
}
