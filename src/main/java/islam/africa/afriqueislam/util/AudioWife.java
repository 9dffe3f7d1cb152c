/*
 * Plays one audio item at a time for the details screens through a single shared instance. init
 * releases any earlier MediaPlayer and creates one for the new address. The setters then attach
 * views and read that player at once, so init must come first, and nothing may be called after
 * release until init runs again. Play starts playback and posts a main-thread task that refreshes
 * the seek bar and time each second. Pause and completion only swap which button shows.
 */
package islam.africa.afriqueislam.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * The one audio player of the details screens: play and pause views, a seek bar that follows and
 * moves the position, and the time played.
 */
public class AudioWife {

	/**
	 * release frees only the player, so views set earlier stay referenced until the setters are
	 * called again.
	 */
	private static AudioWife instance;

	/**
	 * Bound to the main looper so that the progress task always updates the views on the UI
	 * thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private MediaPlayer mediaPlayer;
	private View playView, pauseView;
	private SeekBar seekBar;
	private TextView playtime;

	// Follows the position once a second while playing.
	private final Runnable progress = new Runnable() {
		@Override
		public void run() {
			update();
			if (mediaPlayer.isPlaying()) {
				// Reposts only while playing, so pausing or reaching the end stops the chain, and
				// the next play posts a new one.
				handler.postDelayed(this, 1000);
			}
		}
	};

	public static AudioWife getInstance() {
		if (instance == null) {
			instance = new AudioWife();
		}
		return instance;
	}

	public AudioWife init(Context context, Uri uri) {
		// Releasing first stops the progress task and frees the old player, so switching items
		// never leaves two players.
		release();
		mediaPlayer = MediaPlayer.create(context, uri);
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				showControls();
			}
		});
		return this;
	}

	public AudioWife setPlayView(View play) {
		playView = play;
		play.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mediaPlayer.start();
				showControls();
				handler.post(progress);
			}
		});
		showControls();
		return this;
	}

	public AudioWife setPauseView(View pause) {
		pauseView = pause;
		pause.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mediaPlayer.pause();
				showControls();
			}
		});
		showControls();
		return this;
	}

	public AudioWife setSeekBar(SeekBar bar) {
		seekBar = bar;
		// The bar's range is the track length in milliseconds, the same unit as the positions that
		// update writes.
		bar.setMax(mediaPlayer.getDuration());
		bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar bar, int position, boolean fromUser) {
				// Positions set by update also arrive here, with fromUser false, and must not
				// seek.
				if (fromUser) {
					mediaPlayer.seekTo(position);
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar bar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar bar) {
			}
		});
		update();
		return this;
	}

	public AudioWife setPlaytime(TextView time) {
		playtime = time;
		update();
		return this;
	}

	public void release() {
		if (mediaPlayer != null) {
			// Removed first, since a pending run would read the released player.
			handler.removeCallbacks(progress);
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	private void update() {
		int position = mediaPlayer.getCurrentPosition();
		if (seekBar != null) {
			seekBar.setProgress(position);
		}
		if (playtime != null) {
			// Whole seconds, truncated: a position of 3500 ms gives formatElapsedTime(3), shown as
			// "00:03".
			playtime.setText(DateUtils.formatElapsedTime(position / 1000));
		}
	}

	// Shows play while stopped and pause while playing.
	private void showControls() {
		boolean playing = mediaPlayer.isPlaying();
		if (playView != null) {
			playView.setVisibility(playing ? View.GONE : View.VISIBLE);
		}
		if (pauseView != null) {
			pauseView.setVisibility(playing ? View.VISIBLE : View.GONE);
		}
	}
}
