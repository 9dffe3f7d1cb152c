// Stand-in for the YouTube Android Player API, which no registry serves: only the members that the
// app calls, and a recoverable and an unrecoverable failure.
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public enum YouTubeInitializationResult {
	SERVICE_MISSING(true), NETWORK_ERROR(false);

	private final boolean recoverable;

	YouTubeInitializationResult(boolean recoverable) {
		this.recoverable = recoverable;
	}

	public boolean isUserRecoverableError() {
		return recoverable;
	}

	// Its button asks for the YouTube app, with the activity's request code for the result.
	public Dialog getErrorDialog(final Activity activity, final int requestCode) {
		// The message is just the value's name, unlike the real dialog, which explains the problem
		// to the user in words.
		return new AlertDialog.Builder(activity).setMessage(name())
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						activity.startActivityForResult(new Intent(Intent.ACTION_VIEW,
								Uri.parse("market://details?id=com.google.android.youtube")), requestCode);
					}
				}).create();
	}
}
