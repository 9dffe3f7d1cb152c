/*
 * Exercises the list screens against ContentServer: choosing a navigation item loads that category
 * into listView, rows open their details or player screens, and back opens home. It also checks
 * that images end up drawn with rounded corners and that a node missing a key cuts the list short.
 * Other checks: a server failure shows the loading error while leaving the list visible, and
 * Galeries loads nothing until a category is chosen.
 */
package islam.africa.afriqueislam.main;

import static islam.africa.afriqueislam.Screens.await;
import static islam.africa.afriqueislam.Screens.awaitRows;
import static islam.africa.afriqueislam.Screens.next;
import static islam.africa.afriqueislam.Screens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import islam.africa.afriqueislam.R;
import islam.africa.afriqueislam.util.Commons;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import contentserver.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {

	@Test
	public void televisionShowsTheChosenCategoryWithImagesAndBackOpensHome() throws Exception {
		Television_ screen = start(Television_.class, null);
		screen.getSupportActionBar().setSelectedNavigationItem(1);
		// Exactly these two titles in this order, so items of other categories must be filtered
		// out.
		awaitRows(screen.listView, "Le sens du jeûne", "La prière du vendredi");
		ImageView image = (ImageView) screen.listView.getAdapter().getView(0, null, screen.listView)
				.findViewById(R.id.image);
		// The image loads on another thread; a RoundedDrawable shows it was fetched and handed to
		// a RoundedBitmapDisplayer.
		await(() -> image.getDrawable() instanceof RoundedBitmapDisplayer.RoundedDrawable);
		screen.onBackPressed();
		assertEquals(Accueil_.class.getName(), next(screen).getComponent().getClassName());
	}

	@Test
	public void aNodeMissingAKeyEndsTheListAndTheEarlierRowsStay() throws Exception {
		Television_ screen = start(Television_.class, null);
		screen.getSupportActionBar().setSelectedNavigationItem(7);
		// awaitRows needs exactly this one title, so every row after the broken node must be
		// absent.
		awaitRows(screen.listView, "Conférence de Dakar");
	}

	@Test
	public void radioRowsCarryTheirAudioToTheDetailsAndBackOpensHome() throws Exception {
		Radio_ screen = start(Radio_.class, null);
		screen.getSupportActionBar().setSelectedNavigationItem(1);
		awaitRows(screen.listView, "Radio Coran");
		screen.listView.performItemClick(null, 0, 0);
		Intent details = next(screen);
		assertEquals(DetailsRadios_.class.getName(), details.getComponent().getClassName());
		// ContentServer rewrites audio names to its own /files/ address; the equality holds only
		// because content.server was set before Commons first loaded.
		assertEquals(Commons.SERVER + "/files/coran.mp3", details.getStringExtra("url"));
		screen.onBackPressed();
		assertEquals(Accueil_.class.getName(), next(screen).getComponent().getClassName());
	}

	@Test
	public void oeuvresShowsTheChosenCategoryOrAFailureAndBackOpensHome() throws Exception {
		Oeuvres_ screen = start(Oeuvres_.class, null);
		screen.getSupportActionBar().setSelectedNavigationItem(2);
		awaitRows(screen.listView, "Les savants du Sahel");
		// Set before switching category, so the new feed request gets a 503; the finally clears it
		// even if the wait times out.
		ContentServer.down = true;
		try {
			screen.getSupportActionBar().setSelectedNavigationItem(1);
			await(() -> ShadowToast.getTextOfLatestToast() != null);
		} finally {
			ContentServer.down = false;
		}
		// Checked after down is cleared; the toast has already arrived.
		assertEquals(screen.getString(R.string.erreur_chargement), ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, screen.progressBar.getVisibility());
		assertEquals(View.VISIBLE, screen.listView.getVisibility());
		screen.onBackPressed();
		assertEquals(Accueil_.class.getName(), next(screen).getComponent().getClassName());
	}

	@Test
	public void galeriesLoadsNothingForAllAndARowOpensThePlayer() throws Exception {
		Galeries_ screen = start(Galeries_.class, null);
		// Runs pending main-thread work, so any load started at creation would already have
		// attached an adapter.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(screen.listView.getAdapter());
		screen.getSupportActionBar().setSelectedNavigationItem(1);
		awaitRows(screen.listView, "Galerie : la grande mosquée");
		screen.listView.performItemClick(null, 0, 0);
		Intent player = next(screen);
		assertEquals(Readyoutube_.class.getName(), player.getComponent().getClassName());
		assertEquals("https://www.youtube.com/watch?v=mosquee251", player.getStringExtra("url"));
	}
}
