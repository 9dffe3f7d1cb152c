/*
 * Binds a list of string maps to list rows. Each row is inflated from R.layout.row or reused. Its
 * title TextView is set from the map's "title" entry, and its ImageView is handed to the
 * ImageLoader with the "image" address and the display options. The list is kept by reference, so
 * the adapter reflects whatever the caller later puts in it.
 */
package islam.africa.afriqueislam.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import islam.africa.afriqueislam.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One row per item: its "title", and its "image" loaded through the given ImageLoader.
 */
public class TelevisionAdapterFromURL extends BaseAdapter {

	private Activity activity;
	private ArrayList<HashMap<String, String>> data;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;

	public TelevisionAdapterFromURL(Activity activity, ArrayList<HashMap<String, String>> data,
			ImageLoader imageLoader, DisplayImageOptions options) {
		this.activity = activity;
		this.data = data;
		this.imageLoader = imageLoader;
		this.options = options;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id stays tied to an item only while the list's
		// order is unchanged.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		// A recycled row keeps its old views, but both title and image are set again below for
		// every position.
		if (row == null) {
			row = activity.getLayoutInflater().inflate(R.layout.row, parent, false);
		}
		HashMap<String, String> item = data.get(position);
		((TextView) row.findViewById(R.id.title)).setText(item.get("title"));
		imageLoader.displayImage(item.get("image"), (ImageView) row.findViewById(R.id.image), options);
		return row;
	}
}
