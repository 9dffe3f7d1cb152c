/*
 * Radio detail screen that fills its title, scrollable description and rounded image from the
 * launching Intent's extras. When the "url" extra is non-empty, it also shows an audio player
 * driven by the AudioWife singleton. AfterViews reads the extras and binds the player first;
 * onPause releases it and clears uri_son, and onResume rebinds it whenever uri_son is null, so
 * playback controls survive pause and resume. A missing url extra leaves url null and the isEmpty
 * check throws.
 */
package islam.africa.afriqueislam.main;

import android.annotation.TargetApi;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.cengalabs.flatui.FlatUI;
import com.cengalabs.flatui.views.FlatTextView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import islam.africa.afriqueislam.R;
import islam.africa.afriqueislam.imageloader.BaseActivity;
import islam.africa.afriqueislam.util.AudioWife;
import islam.africa.afriqueislam.util.TextviewJustify;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.details_radio)
public class DetailsRadios extends BaseActivity{

	@ViewById(R.id.imageView)
	ImageView imageView;
	@ViewById(R.id.details)
	TextviewJustify details;
	@ViewById(R.id.titre)
	FlatTextView titre;
	@ViewById(R.id.lecteur)
	LinearLayout lecteur;

	/**
	 * url is also read in onResume, which relies on AfterViews having set it first.
	 */
	private String title,desc,image,url;
	/**
	 * Doubles as a flag: null means onPause released the player and it needs rebinding.
	 */
	private Uri uri_son;

	@ViewById(R.id.media_seekbar)
	SeekBar mMediaSeekBar;

	@ViewById(R.id.playback_time)
	FlatTextView mPlaybackTime;

	//controls
	@ViewById(R.id.pause)
	View mPauseMedia;
	@ViewById(R.id.play)
	View mPlayMedia;

	private static final String TEST_DEVICE_ID = "INSERT_YOUR_TEST_DEVICE_ID_HERE";

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@AfterViews
	public void AfterViews(){
		getSupportActionBar().setBackgroundDrawable(FlatUI.getActionBarDrawable(DetailsRadios.this, FlatUI.SEA, false));
		getSupportActionBar().setBackgroundDrawable(FlatUI.getActionBarDrawable(DetailsRadios.this, FlatUI.SEA, false));

		// Shows the launcher icon while loading, for an empty URI and on failure, caches in memory
		// and on disk, and rounds corners with radius 2.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.ic_launcher) 
		.showImageForEmptyUri(R.drawable.ic_launcher)
		.showImageOnFail(R.drawable.ic_launcher)
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.displayer(new RoundedBitmapDisplayer(2))  
		.build(); 

		Bundle extras = getIntent().getExtras();
		title = extras.getString("title");
		titre.setText(title);
		desc =  extras.getString("desc");
		details.setText(desc);
		// Lets a long description scroll inside the view instead of being cut off.
		details.setMovementMethod(new ScrollingMovementMethod());

		image =  extras.getString("image");

		// imageLoader is the singleton inherited from BaseActivity.
		imageLoader.displayImage(image, imageView, options);
		
		url = extras.getString("url");
		if (url.isEmpty()){
			lecteur.setVisibility(View.GONE);
		}else{
			lecteur.setVisibility(View.VISIBLE);
			uri_son = Uri.parse(url);
			 // On the UI thread, runOnUiThread executes the runnable immediately; from another
			 // thread it is posted.
			 runOnUiThread(new Runnable() {
				@Override
				public void run() {
					AudioWife.getInstance().init(DetailsRadios.this, uri_son).setPlayView(mPlayMedia).setPauseView(mPauseMedia)
					.setSeekBar(mMediaSeekBar).setPlaytime(mPlaybackTime);
				}
			});
			}

		}
		




		@Override
		protected void onPause() {
			super.onPause();
			// The shared AudioWife player is released on every pause, and onResume sets it up again.
			AudioWife.getInstance().release();
			// Null is the signal onResume checks to rebuild the player.
			uri_son = null;
		}

		@Override
		protected void onResume() {
			super.onResume();
			// uri_son is null only after a pause; on the first resume AfterViews has set the player up.
			if (uri_son == null && !url.isEmpty()) {
				uri_son = Uri.parse(url);
				AudioWife.getInstance().init(DetailsRadios.this, uri_son).setPlayView(mPlayMedia).setPauseView(mPauseMedia)
				.setSeekBar(mMediaSeekBar).setPlaytime(mPlaybackTime);
			}
		}
	}
