/*
 * Checks the home screen: its player fragment must show the featured id once cued, and each of the
 * four buttons must start its screen. Home finishes for every button but Galeries. A fresh home is
 * built for each button, since a clicked one may already be finishing.
 */
package islam.africa.afriqueislam.main;

import static islam.africa.afriqueislam.Screens.await;
import static islam.africa.afriqueislam.Screens.next;
import static islam.africa.afriqueislam.Screens.start;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import islam.africa.afriqueislam.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	@Test
	public void cuesTheFeaturedVideo() throws Exception {
		Accueil_ home = start(Accueil_.class, null);
		TextView player = (TextView) home.youtube_fragment.getView();
		await(() -> player.getText().length() > 0);
		assertEquals("une2026", player.getText().toString());
	}

	@Test
	public void eachButtonOpensItsScreenAndOnlyGaleriesKeepsHome() throws Exception {
		Class<?>[] screens = { Television_.class, Radio_.class, Oeuvres_.class, Galeries_.class };
		for (int i = 0; i < screens.length; i++) {
			Accueil_ home = start(Accueil_.class, null);
			// The button ids follow the order of screens, so index i pairs each button with its
			// screen.
			home.findViewById(new int[] { R.id.btntele, R.id.btnradio, R.id.btnoeuvres,
					R.id.btngaleries }[i]).performClick();
			assertEquals(screens[i].getName(), next(home).getComponent().getClassName());
			// Expected true for the first three screens and false for Galeries_ only.
			assertEquals(screens[i] != Galeries_.class, home.isFinishing());
		}
	}
}
