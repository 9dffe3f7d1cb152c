// Stand-in for the YouTube Android Player API, which no registry serves: only the members that the
// app calls. The player shows the id of the video it was asked to cue.
package com.google.android.youtube.player;

import android.app.Activity;

/**
 * Empty here, unlike the real class, which also runs its YouTube player views through the activity
 * lifecycle.
 */
public class YouTubeBaseActivity extends Activity {
}
