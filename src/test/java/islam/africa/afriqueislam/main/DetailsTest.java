/*
 * Drives the details screens from the lists that open them. The radio test plays the item's audio
 * through Robolectric's ShadowMediaPlayer and steps the main looper's clock to check the time,
 * seek bar and buttons. It then checks that pausing the activity releases the player and resuming
 * allows play again. The article tests check title, text, justification and the hidden player.
 * They also check that a server answering 503 makes ListeArticles show the loading error and hide
 * its progress bar.
 */
package islam.africa.afriqueislam.main;

import static islam.africa.afriqueislam.Screens.await;
import static islam.africa.afriqueislam.Screens.awaitRows;
import static islam.africa.afriqueislam.Screens.next;
import static islam.africa.afriqueislam.Screens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.text.Layout;
import android.view.View;

import islam.africa.afriqueislam.R;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import contentserver.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class DetailsTest {

	@Test
	public void aRadioRowPlaysItsAudioPausesReleasesOnLeavingAndPlaysOnReturn() throws Exception {
		Radio_ radio = start(Radio_.class, null);
		radio.getSupportActionBar().setSelectedNavigationItem(1);
		awaitRows(radio.listView, "Radio Coran");
		radio.listView.performItemClick(null, 0, 0);
		Intent intent = next(radio);
		// The shadow rejects a data source it has no info for; this one is 60000 ms long with no
		// preparation delay, registered before the details screen creates its player.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
				Uri.parse(intent.getStringExtra("url"))), new ShadowMediaPlayer.MediaInfo(60000, 0));
		// An array so the lambda can store the shadow of each MediaPlayer created from here on,
		// including the one made again on resume.
		ShadowMediaPlayer[] player = new ShadowMediaPlayer[1];
		ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player[0] = shadow);

		// setup runs create, start and resume, so the player and views are ready before the
		// checks.
		ActivityController<DetailsRadios_> controller = Robolectric.buildActivity(DetailsRadios_.class, intent).setup();
		DetailsRadios_ details = controller.get();
		assertEquals("Radio Coran", details.titre.getText().toString());
		assertEquals("Récitation du Coran, jour et nuit.", details.details.getText().toString());
		assertEquals(View.VISIBLE, details.lecteur.getVisibility());

		details.mPlayMedia.performClick();
		assertEquals(State.STARTED, player[0].getState());
		assertEquals(View.VISIBLE, details.mPauseMedia.getVisibility());
		// Advances the looper clock by 3.5 s, running the once-a-second progress task; the shadow
		// player's position follows the same clock, so 3500 ms shows as "00:03".
		ShadowLooper.idleMainLooper(3500, TimeUnit.MILLISECONDS);
		assertEquals("00:03", details.mPlaybackTime.getText().toString());
		// Progress is in milliseconds; dividing by 1000 checks whole seconds only.
		assertEquals(3, details.mMediaSeekBar.getProgress() / 1000);

		details.mPauseMedia.performClick();
		assertEquals(State.PAUSED, player[0].getState());
		assertEquals(View.VISIBLE, details.mPlayMedia.getVisibility());
		// Two more seconds pass without the time changing, since the progress task stops reposting
		// once playback is paused.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertEquals("00:03", details.mPlaybackTime.getText().toString());

		controller.pause();
		// END is the shadow's state after release, so leaving the screen must have released the
		// player.
		assertEquals(State.END, player[0].getState());
		controller.resume();
		details.mPlayMedia.performClick();
		// player[0] now holds the shadow of the player created after resume, since the released
		// one stays at END.
		assertEquals(State.STARTED, player[0].getState());
	}

	@Test
	public void anOeuvresRowOpensItsArticleJustifiedWithoutPlayer() throws Exception {
		Oeuvres_ oeuvres = start(Oeuvres_.class, null);
		oeuvres.getSupportActionBar().setSelectedNavigationItem(1);
		awaitRows(oeuvres.listView, "Les piliers de l'islam");
		oeuvres.listView.performItemClick(null, 0, 0);
		DetailsArticles_ details = Robolectric.buildActivity(DetailsArticles_.class, next(oeuvres)).setup().get();
		assertEquals("Les piliers de l'islam", details.titre.getText().toString());
		assertTrue(details.details.getText().toString().startsWith("Les cinq piliers"));
		// Inter-word mode is what TextviewJustify.setText sets when justify is true.
		assertEquals(Layout.JUSTIFICATION_MODE_INTER_WORD, details.details.getJustificationMode());
		assertEquals(View.GONE, details.lecteur.getVisibility());
	}

	@Test
	public void listeArticlesShowsItsCategoryOrAFailureAndARowOpensItsArticle() throws Exception {
		ListeArticles_ list = start(ListeArticles_.class, new Intent().putExtra("cid", "2"));
		awaitRows(list.listView, "Les piliers de l'islam");
		list.listView.performItemClick(null, 0, 0);
		DetailsArticles_ details = Robolectric.buildActivity(DetailsArticles_.class, next(list)).setup().get();
		assertEquals("Les piliers de l'islam", details.titre.getText().toString());
		assertEquals(View.GONE, details.lecteur.getVisibility());

		// down is static, so the finally clears it even when an assertion fails and later tests
		// are served normally.
		ContentServer.down = true;
		try {
			// A fresh screen so its first feed request meets the 503; ContentServer.start does
			// nothing this second time.
			ListeArticles_ failed = start(ListeArticles_.class, new Intent().putExtra("cid", "2"));
			// The failure callback reaches the main looper asynchronously, so the test waits for
			// any toast before comparing its text.
			await(() -> ShadowToast.getTextOfLatestToast() != null);
			assertEquals(failed.getString(R.string.erreur_chargement), ShadowToast.getTextOfLatestToast());
			assertEquals(View.GONE, failed.progressBar.getVisibility());
		} finally {
			ContentServer.down = false;
		}
	}
}
