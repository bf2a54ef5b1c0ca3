package com.music.notations.pianonotes;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class AppUtils {

	/**
	 * Copies an asset to a file, unless the file is there already and overwrite is false. Returns
	 * whether the file is there afterwards.
	 */
	public static boolean AssetFileCopy(Context context, String path, String assetName, boolean overwrite) {
		File file = new File(path);
		if (file.exists() && !overwrite)
			return true;
		try {
			file.getParentFile().mkdirs();
			InputStream in = context.getAssets().open(assetName);
			OutputStream out = new FileOutputStream(file);
			byte[] buffer = new byte[4096];
			int read;
			while ((read = in.read(buffer)) != -1)
				out.write(buffer, 0, read);
			in.close();
			out.close();
			return true;
		} catch (Exception e) {
			Log.e("AppUtils", "Could not copy " + assetName + " to " + path);
			return false;
		}
	}

	/**
	 * Adds a view to a RelativeLayout with the given size and rules; each rule is a verb, or a verb
	 * and its anchor's id. An id other than -1 is given to the view, and an anchor other than -1
	 * places it below that view.
	 */
	public static void AddView(RelativeLayout parent, View view, int width, int height, int[][] rules, int id, int below) {
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
		for (int[] rule : rules) {
			if (rule.length == 1)
				lp.addRule(rule[0]);
			else
				lp.addRule(rule[0], rule[1]);
		}
		if (id != -1)
			view.setId(id);
		if (below != -1)
			lp.addRule(RelativeLayout.BELOW, below);
		parent.addView(view, lp);
	}
}
