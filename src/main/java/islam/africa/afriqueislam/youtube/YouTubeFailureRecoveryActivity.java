/*
 * Gives subclasses shared handling of YouTube player start failures: they supply the provider and
 * handle success, and this class handles onInitializationFailure. A recoverable failure shows the
 * library's error dialog under request code 1. When any result for that code returns, whatever its
 * result code, the player is initialised again with this activity as listener. Other failures show
 * a long toast with the reason appended.
 */
package islam.africa.afriqueislam.youtube;

import android.content.Intent;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;

/**
 * Base of the screens with a YouTube player: a failure to start the player is told to the user, a
 * recoverable one through the recovery dialog, after which the player is initialised again.
 */
public abstract class YouTubeFailureRecoveryActivity extends YouTubeBaseActivity implements
		YouTubePlayer.OnInitializedListener {

	private static final int RECOVERY_DIALOG_REQUEST = 1;

	@Override
	public void onInitializationFailure(YouTubePlayer.Provider provider,
			YouTubeInitializationResult errorReason) {
		if (errorReason.isUserRecoverableError()) {
			errorReason.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
		} else {
			Toast.makeText(this, "Le lecteur YouTube n'a pas pu démarrer : " + errorReason,
					Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == RECOVERY_DIALOG_REQUEST) {
			getYouTubePlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);
		}
	}

	protected abstract YouTubePlayer.Provider getYouTubePlayerProvider();
}
