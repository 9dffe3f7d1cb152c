/*
 * Shows a list of videos for a category picked from the action bar's drop-down, and opens a
 * clicked video in Readyoutube_. AfterViews styles the action bar, installs the drop-down and
 * prepares the image options and the inherited image loader. Each pick goes to
 * onNavigationItemSelected, which maps the position to a category id, fetches JSON from
 * Commons.URL_LIST_VIDEOS plus that id, and rebuilds articlesListe and the adapter. articlesListe
 * is shared between the response handler and listViewItemClicked, so a click reads the same list
 * the adapter was built from.
 */
package islam.africa.afriqueislam.main;

import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.cengalabs.flatui.FlatUI;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import islam.africa.afriqueislam.R;
import islam.africa.afriqueislam.imageloader.BaseActivity;
import islam.africa.afriqueislam.util.Commons;
import islam.africa.afriqueislam.util.RestClient;
import islam.africa.afriqueislam.util.TelevisionAdapterFromURL;

import java.util.ArrayList;
import java.util.HashMap;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;
import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.contenu_multimedia)
public class Galeries extends BaseActivity implements ActionBar.OnNavigationListener {

	@ViewById(R.id.listView)
	ListView listView;
	@ViewById(R.id.progressBar)
	ProgressBar progressBar;
	/**
	 * One map per video, keyed "cpt_jaray", "title", "image" and "url"; it stays null until the
	 * first successful response.
	 */
	private ArrayList<HashMap<String, String>> articlesListe;
	/**
	 * Category id appended to the list URL; it keeps its last value when a position outside 0–7 is
	 * chosen.
	 */
	private String cid;
	private DisplayImageOptions options;
	private TelevisionAdapterFromURL adapterFromUrl;

	/**
	 * Runs after AndroidAnnotations has injected listView and progressBar, so both can be used
	 * from here on.
	 */
	@AfterViews
	public void AfterViews() {

		getSupportActionBar().setBackgroundDrawable(
				FlatUI.getActionBarDrawable(this, FlatUI.SEA, false));
		getSupportActionBar().setBackgroundDrawable(
				FlatUI.getActionBarDrawable(this, FlatUI.SEA, false));
		getSupportActionBar().setTitle("");
		// The drop-down entries come from R.array.list_menu, and their order must match the
		// position-to-id switch in onNavigationItemSelected.
		ArrayAdapter<CharSequence> list = ArrayAdapter
				.createFromResource(getSupportActionBar().getThemedContext(),
						R.array.list_menu,
						android.R.layout.simple_spinner_item);
		list.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		getSupportActionBar().setNavigationMode(
				ActionBar.NAVIGATION_MODE_LIST);
		getSupportActionBar().setListNavigationCallbacks(list, this);

		// Loading, empty-URI and failed images all fall back to the launcher icon. Bitmaps are
		// cached in memory and on disk and drawn with 2-pixel rounded corners.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_launcher)
				.showImageForEmptyUri(R.drawable.ic_launcher)
				.showImageOnFail(R.drawable.ic_launcher).cacheInMemory(true)
				.cacheOnDisc(true).displayer(new RoundedBitmapDisplayer(2))
				.build();
		ImageLoaderConfiguration config = ImageLoaderConfiguration
				.createDefault(getApplicationContext());
		imageLoader.init(config);

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@ItemClick(R.id.listView)
	public void listViewItemClicked(int position) {
		// Readyoutube_ is the AndroidAnnotations-generated subclass of the target activity, and
		// only the video's url is passed to it.
		Intent intent = new Intent(this, Readyoutube_.class);
		intent.putExtra("url", articlesListe.get(position).get("url"));
		startActivity(intent);
	}

	@Override
	public boolean onNavigationItemSelected(int itemPosition, long itemId) {
		// Maps the drop-down position to a category id. For example, position 3 gives "253", and
		// the request then goes to Commons.URL_LIST_VIDEOS + "253".
		try {
			switch (itemPosition) {
			case 0:
				cid = "all";
				break;
			case 1:
				cid = "251";
				break;
			case 2:
				cid = "252";
				break;
			case 3:
				cid = "253";
				break;
			case 4:
				cid = "254";
				break;
			case 5:
				cid = "255";
				break;
			case 6:
				cid = "256";

				break;
			case 7:
				cid = "257";
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			// Position 0 sets cid to "all" but sends no request, so the list keeps what it showed
			// before.
			if (itemPosition != 0) {
				progressBar.setVisibility(View.VISIBLE);
				RestClient.get(Commons.URL_LIST_VIDEOS + cid, null,
						new JsonHttpResponseHandler() {

							@Override
							public void onSuccess(int statusCode,
									Header[] headers, JSONObject json) {
								super.onSuccess(statusCode, headers, json);

								try {
									// A fresh list is made before parsing, so a response without
									// "nodes" leaves an empty list rather than the previous one.
									articlesListe = new ArrayList<HashMap<String, String>>();
									JSONArray jArray = json
											.getJSONArray("nodes");
									// Expects {"nodes":[{"node":{"title","image","url"}}, ...]}. A
									// JSONException on any item stops the loop, and the items read
									// before it are kept.
									for (int cpt_jaray = 0; cpt_jaray < jArray
											.length(); cpt_jaray++) {

										String title = jArray
												.getJSONObject(cpt_jaray)
												.getJSONObject("node")
												.getString("title");
										String image = jArray
												.getJSONObject(cpt_jaray)
												.getJSONObject("node")
												.getString("image");
										String url = jArray
												.getJSONObject(cpt_jaray)
												.getJSONObject("node")
												.getString("url");

										HashMap<String, String> map = new HashMap<String, String>();
										map.put("cpt_jaray",
												String.valueOf(cpt_jaray));
										map.put("title", title);
										map.put("image", image);
										map.put("url", url);
										articlesListe.add(map);
									}

								} catch (JSONException e) {
									e.printStackTrace();
								} finally {
									// Runs whether parsing succeeded or not, so the progress bar
									// is hidden and the adapter is rebuilt from whatever was
									// parsed.
									progressBar.setVisibility(View.GONE);
									adapterFromUrl = new TelevisionAdapterFromURL(
											Galeries.this, articlesListe,
											imageLoader, options);
									listView.invalidate();
									listView.setAdapter(adapterFromUrl);
								}

							}

							@Override
							public void onFailure(int statusCode, Header[] headers,
									Throwable throwable, JSONObject errorResponse) {
								super.onFailure(statusCode, headers, throwable, errorResponse);
								progressBar.setVisibility(View.GONE);
								Toast.makeText(Galeries.this, R.string.erreur_chargement,
										Toast.LENGTH_SHORT).show();
							}

							// An error page that is not JSON arrives here.
							@Override
							public void onFailure(int statusCode, Header[] headers,
									String responseString, Throwable throwable) {
								onFailure(statusCode, headers, throwable, (JSONObject) null);
							}

						});
			}

		}

		// Returning false reports the navigation event as not handled.
		return false;
	}

}
