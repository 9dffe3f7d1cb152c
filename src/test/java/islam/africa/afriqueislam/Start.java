/*
 * Builds the home screen through Screens.start and waits until its player view shows a cued video
 * id. It then walks the window's view tree depth first, printing each visible TextView, and draws
 * the decor view into a bitmap encoded as PNG. Native graphics mode makes draw render real pixels
 * rather than an empty image.
 */
package islam.africa.afriqueislam;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import islam.africa.afriqueislam.main.Accueil_;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start (see the README): the home screen against the content stand-in. It prints the
 * texts that the screen shows and saves it as target/accueil.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void accueil() throws Exception {
		Accueil_ home = Screens.start(Accueil_.class, null);
		// The cast holds because the YouTubePlayerFragment view is a TextView that shows the cued
		// id.
		TextView player = (TextView) home.getFragmentManager().findFragmentById(R.id.youtube_fragment).getView();
		Screens.await(() -> player.getText().length() > 0);
		View screen = home.getWindow().getDecorView();
		System.out.println("Accueil_ shows:");
		print(screen);
		// The bitmap takes the decor view's laid-out size; PNG is lossless, so the quality of 100
		// has no effect.
		Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(shot));
		// The target folder must already exist, since FileOutputStream does not create folders.
		try (FileOutputStream out = new FileOutputStream("target/accueil.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: target/accueil.png");
	}

	private static void print(View view) {
		// isShown also checks ancestors, so text under a hidden parent is left out, though the
		// walk still visits its children.
		if (view instanceof TextView && view.isShown()) {
			System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			print(((ViewGroup) view).getChildAt(i));
		}
	}
}
