/*
 * Plays a YouTube video whose address arrives in the url extra. AfterViews reads the address and
 * starts initialising the player fragment with this activity as listener, and
 * onInitializationSuccess then cues the video id cut out of that address.
 */
package islam.africa.afriqueislam.main;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;

import com.cengalabs.flatui.FlatUI;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerFragment;

import islam.africa.afriqueislam.R;
import islam.africa.afriqueislam.youtube.YouTubeFailureRecoveryActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.FragmentById;
import org.androidannotations.annotations.UiThread;

@SuppressLint({ "InlinedApi", "NewApi" })
@EActivity(R.layout.youtube)
public class Readyoutube extends YouTubeFailureRecoveryActivity {

	@FragmentById(R.id.youtube_fragment)
	YouTubePlayerFragment youtube_fragment;

	private String url;

	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@AfterViews
	public void AfterViews() {

		getActionBar().setBackgroundDrawable(
				FlatUI.getActionBarDrawable(this, FlatUI.SEA, false));
		getActionBar().setBackgroundDrawable(
				FlatUI.getActionBarDrawable(this, FlatUI.SEA, false));
		// If the extras, the url or an = in it are missing, the exception skips initialize, so the
		// player is never set up.
		try {
			url = getIntent().getExtras().getString("url");
			System.err.println(url.split("=")[1]);
			youtube_fragment.initialize("YOUR_YOUTUBE_API_KEY", this);
		}catch(Exception e){}
	}

	@Background
	public void doInback() {
	}

	@UiThread
	public void UiThread() {

	}

	@Override
	public void onInitializationSuccess(YouTubePlayer.Provider provider,
			YouTubePlayer player, boolean restored) {
		if (!restored) {
			// Cues the video without playing it. For an address ending in watch?v=abc123&t=5,
			// splitting at = gives abc123&t and splitting that at & gives abc123. A restored
			// player keeps its video, so nothing is cued.
			player.cueVideo(url.split("=")[1].split("&")[0]);
		}
	}

	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	protected YouTubePlayer.Provider getYouTubePlayerProvider() {
		// Looks up the player fragment by the same layout id as the injected field.
		return (YouTubePlayerFragment) getFragmentManager().findFragmentById(
				R.id.youtube_fragment);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
