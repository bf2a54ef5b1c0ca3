/*
 * Serves the item list given to the constructor to an adapter-backed widget such as Home's
 * carousel. Count and items are read straight from that list, and each view is built on request
 * from one item.
 */
package com.music.notations.pianonotes;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Builds one carousel entry per item: its picture, scaled to the given size, above its label.
 */
public class CarouselViewAdapter extends BaseAdapter {

	Context m_Context;
	ArrayList<CarouselDataItem> m_Docus;
	/**
	 * Pixel size for every picture; the label below it takes its own size.
	 */
	int m_nWidth, m_nHeight;

	public CarouselViewAdapter(Context context, ArrayList<CarouselDataItem> docus, int width, int height) {
		m_Context = context;
		m_Docus = docus;
		m_nWidth = width;
		m_nHeight = height;
	}

	public int getCount() {
		return m_Docus.size();
	}

	public Object getItem(int position) {
		return m_Docus.get(position);
	}

	/**
	 * The position doubles as the id, so an id names an item only while the list keeps its order.
	 */
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Builds a new item on each call without using convertView, so the picture file is decoded
	 * again every time.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		CarouselDataItem docu = m_Docus.get(position);

		LinearLayout item = new LinearLayout(m_Context);
		item.setOrientation(LinearLayout.VERTICAL);
		item.setGravity(Gravity.CENTER_HORIZONTAL);

		ImageView image = new ImageView(m_Context);
		// decodeFile returns null for a missing or undecodable file, which leaves the picture
		// empty.
		image.setImageBitmap(BitmapFactory.decodeFile(docu.getImgPath()));
		// FIT_XY stretches the bitmap to exactly width by height, ignoring its aspect ratio.
		image.setScaleType(ImageView.ScaleType.FIT_XY);
		item.addView(image, new LinearLayout.LayoutParams(m_nWidth, m_nHeight));

		TextView label = new TextView(m_Context);
		label.setTextColor(Color.BLACK);
		label.setText(docu.getDocText());
		item.addView(label);
		return item;
	}
}
