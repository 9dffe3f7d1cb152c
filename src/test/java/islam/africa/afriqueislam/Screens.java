/*
 * Helpers shared by the screen tests. start makes sure the content server runs before an activity
 * is built and taken through create, start and resume. The await helpers poll a condition while
 * draining the main looper, where the HTTP and image callbacks land. next takes the next intent an
 * activity started.
 */
package islam.africa.afriqueislam;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import contentserver.ContentServer;

/** Starts screens against the content stand-in and waits for what they load. */
public class Screens {

	public static <T extends Activity> T start(Class<T> screen, Intent intent) throws Exception {
		// Safe to call for every test: ContentServer.start returns at once once the server is
		// running.
		ContentServer.start();
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Runs the main looper until done holds; the feeds and images arrive on other threads. */
	public static void await(BooleanSupplier done) throws InterruptedException {
		// Ten-second limit; each pass runs all queued main-thread tasks, then sleeps 20 ms so
		// background loads can progress.
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	/** Waits until the list shows rows with these titles, in this order. */
	public static void awaitRows(ListView list, String... titles) throws InterruptedException {
		List<String> expected = Arrays.asList(titles);
		try {
			await(() -> rows(list).equals(expected));
		} catch (AssertionError e) {
			assertEquals(expected, rows(list));
		}
	}

	private static List<String> rows(ListView list) {
		List<String> titles = new ArrayList<>();
		// No adapter yet counts as no rows; each row is built afresh with a null convertView, so
		// reading titles leaves the list's own views untouched.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			titles.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.title))
					.getText().toString());
		}
		return titles;
	}

	public static Intent next(Activity from) {
		return shadowOf(from).getNextStartedActivity();
	}
}
