/*
 * Supplies the frame picker with three frame drawables; each item and each item id is the
 * drawable's resource id, so a grid click's id is the frame to store.
 */
package com.bravonex.text.flowerphotoframe;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.zennemex.tea.cup.coffeecupframes.R;

/**
 * The frames of the frame picker. Each item's id is its drawable's id, which SelectFrameActivity
 * stores as the frame id that EditImageActivity shows.
 */
public class ImageAdapter extends BaseAdapter {

	private static final int[] FRAMES = {R.drawable.frame1, R.drawable.frame2, R.drawable.frame3};
	private Context mContext;

	public ImageAdapter(Context c) {
		mContext = c;
	}

	@Override
	public int getCount() {
		return FRAMES.length;
	}

	@Override
	public Object getItem(int position) {
		return FRAMES[position];
	}

	@Override
	public long getItemId(int position) {
		// Returning the resource id lets a click pass the frame directly: position 1 gives frame2.
		return FRAMES[position];
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled cells are reused as they are; new ones get a fixed 300-pixel height and fit the
		// frame inside.
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			imageView = new ImageView(mContext);
			imageView.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		}
		imageView.setImageResource(FRAMES[position]);
		return imageView;
	}
}
