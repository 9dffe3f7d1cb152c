/*
 * Checks the YouTube player screen. A television row's click must start Readyoutube_ so that it
 * cues that row's video id. Failures are checked through YouTubeFailureRecoveryActivity: an
 * unrecoverable one shows a toast. A recoverable one shows a dialog, and its result initialises
 * the player again. The assertions read the cued id from the player fragment's TextView.
 */
package islam.africa.afriqueislam.main;

import static islam.africa.afriqueislam.Screens.awaitRows;
import static islam.africa.afriqueislam.Screens.next;
import static islam.africa.afriqueislam.Screens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubeInitializationResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

	@Test
	public void aTelevisionRowCuesItsVideo() throws Exception {
		Television_ television = start(Television_.class, null);
		awaitRows(television.listView, "Le sens du jeûne", "La prière du vendredi", "Histoire de Tombouctou",
				"Conférence de Dakar");
		// The second row; its video id must then appear in the player view.
		television.listView.performItemClick(null, 1, 1);
		Readyoutube_ player = Robolectric.buildActivity(Readyoutube_.class, next(television)).setup().get();
		assertEquals("vendredi02", ((TextView) player.youtube_fragment.getView()).getText().toString());
	}

	@Test
	public void aFailureIsToldAndRecoveryInitialisesThePlayerAgain() throws Exception {
		Readyoutube_ screen = start(Readyoutube_.class,
				new Intent().putExtra("url", "https://www.youtube.com/watch?v=abc"));
		// NETWORK_ERROR is unrecoverable here, so only a toast appears, ending with the enum's
		// name through string concatenation.
		screen.onInitializationFailure(null, YouTubeInitializationResult.NETWORK_ERROR);
		assertTrue(ShadowToast.getTextOfLatestToast().contains("NETWORK_ERROR"));

		screen.onInitializationFailure(null, YouTubeInitializationResult.SERVICE_MISSING);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		TextView view = (TextView) screen.youtube_fragment.getView();
		// Cleared so any text read later can only come from the second initialisation.
		view.setText("");
		// The button starts an activity for result under the recovery request code.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Lets the click's work on the main looper finish before the started intent is read.
		shadowOf(Looper.getMainLooper()).idle();
		// Robolectric does not deliver results by itself; feeding one back calls onActivityResult,
		// which initialises the player again and must cue "abc" from the url extra.
		shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent,
				Activity.RESULT_OK, null);
		assertEquals("abc", view.getText().toString());
	}
}
