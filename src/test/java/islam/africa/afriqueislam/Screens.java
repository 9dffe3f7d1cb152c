package islam.africa.afriqueislam;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import contentserver.ContentServer;

/** Starts screens against the content stand-in and waits for what they load. */
public class Screens {

	public static <T extends Activity> T start(Class<T> screen, Intent intent) throws Exception {
		ContentServer.start();
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Runs the main looper until done holds; the feeds and images arrive on other threads. */
	public static void await(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	/** The titles of the rows that the list shows, once it shows some. */
	public static List<String> rows(ListView list) throws InterruptedException {
		await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			titles.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.title))
					.getText().toString());
		}
		return titles;
	}

	public static Intent next(Activity from) {
		return shadowOf(from).getNextStartedActivity();
	}
}
