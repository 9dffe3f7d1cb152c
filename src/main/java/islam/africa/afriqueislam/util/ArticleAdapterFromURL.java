/*
 * Shows article rows by reusing TelevisionAdapterFromURL unchanged: each map gives a row's "title"
 * text and an "image" address that the given ImageLoader displays with the given options.
 */
package islam.africa.afriqueislam.util;

import android.app.Activity;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Article rows are the same as the video rows.
 */
public class ArticleAdapterFromURL extends TelevisionAdapterFromURL {

	public ArticleAdapterFromURL(Activity activity, ArrayList<HashMap<String, String>> data,
			ImageLoader imageLoader, DisplayImageOptions options) {
		super(activity, data, imageLoader, options);
	}
}
