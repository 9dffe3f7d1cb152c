/*
 * Lists the articles of one category, given by the "cid" extra of the launching intent. AfterViews
 * shows the progress bar, prepares the image options and the inherited image loader, then fetches
 * JSON from Commons.URL_LIST_ARTICLE plus the id. The response handler fills articlesListe and
 * sets an ArticleAdapterFromURL on the list. Clicking a row opens DetailsArticles_ with that row's
 * fields, read from the same articlesListe.
 */
package islam.africa.afriqueislam.main;

import android.content.Intent;
import android.view.View;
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
import islam.africa.afriqueislam.util.ArticleAdapterFromURL;
import islam.africa.afriqueislam.util.Commons;
import islam.africa.afriqueislam.util.RestClient;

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

@EActivity(R.layout.liste_articles)
public class ListeArticles extends BaseActivity {

	@ViewById(R.id.listView)
	ListView listView;
	@ViewById(R.id.progressBar)
	ProgressBar progressBar;
	/**
	 * One map per article, keyed "cpt_jaray", "title", "image" and "desc"; it stays null until a
	 * response has been parsed.
	 */
	private ArrayList<HashMap<String, String>> articlesListe;
	private String cid;
	private DisplayImageOptions options;
	private ArticleAdapterFromURL adapterFromUrl;
	private static final String TEST_DEVICE_ID = "INSERT_YOUR_TEST_DEVICE_ID_HERE";

	@AfterViews
	public void AfterViews() {
		getSupportActionBar().setBackgroundDrawable(
				FlatUI.getActionBarDrawable(this, FlatUI.SEA, false));
		getSupportActionBar().setBackgroundDrawable(
				FlatUI.getActionBarDrawable(this, FlatUI.SEA, false));

		// Shown before the request is sent. It is hidden in the success handler's finally block,
		// or on failure.
		progressBar.setVisibility(View.VISIBLE);
		// Uses the launcher icon for loading, empty and failed images, caches in memory and on
		// disk, and draws 2-pixel rounded corners.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_launcher)
				.showImageForEmptyUri(R.drawable.ic_launcher)
				.showImageOnFail(R.drawable.ic_launcher).cacheInMemory(true)
				.cacheOnDisc(true).displayer(new RoundedBitmapDisplayer(2))
				.build();
		ImageLoaderConfiguration config = ImageLoaderConfiguration
				.createDefault(getApplicationContext());
		imageLoader.init(config);
		// The launching intent must carry extras, because getExtras() returns null when it has
		// none and this call would then throw. If the "cid" key is absent, getString returns null
		// and the URL ends in "null".
		cid = this.getIntent().getExtras().getString("cid");
		// For a cid of "12", the request goes to Commons.URL_LIST_ARTICLE + "12", and the handler
		// below builds the list when the response comes.
		RestClient.get(Commons.URL_LIST_ARTICLE + cid, null,
				new JsonHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject json) {
						super.onSuccess(statusCode, headers, json);

						try {
							// The list is created before parsing, so a body without "nodes" gives
							// an empty list.
							articlesListe = new ArrayList<HashMap<String, String>>();
							JSONArray jArray = json.getJSONArray("nodes");
							// Each element must hold a "node" object with "title", "image" and
							// "desc". A missing field throws JSONException, which ends the loop
							// and keeps the articles read so far.
							for (int cpt_jaray = 0; cpt_jaray < jArray
									.length(); cpt_jaray++) {

								String title = jArray.getJSONObject(cpt_jaray)
										.getJSONObject("node")
										.getString("title");
								String image = jArray.getJSONObject(cpt_jaray)
										.getJSONObject("node")
										.getString("image");
								String desc = jArray.getJSONObject(cpt_jaray)
										.getJSONObject("node")
										.getString("desc");

								HashMap<String, String> map = new HashMap<String, String>();
								map.put("cpt_jaray",
										String.valueOf(cpt_jaray));
								map.put("title", title);
								map.put("image", image);
								map.put("desc", desc);
								articlesListe.add(map);
							}

						} catch (JSONException e) {
							e.printStackTrace();
						} finally {
							// Runs after a success or a parse error alike, hiding the progress bar
							// and showing whatever was parsed.
							progressBar.setVisibility(View.GONE);
							adapterFromUrl = new ArticleAdapterFromURL(
									ListeArticles.this, articlesListe,
									imageLoader, options);
							listView.invalidate();
							listView.setAdapter(adapterFromUrl);
						}

					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
						super.onFailure(statusCode, headers, throwable, errorResponse);
						// Network or HTTP errors end here. The progress bar is hidden and a short
						// error toast is shown, and the list gets no adapter.
						progressBar.setVisibility(View.GONE);
						Toast.makeText(ListeArticles.this, R.string.erreur_chargement,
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

	/**
	 * Passes title, desc and image, and an empty url, as these articles have no audio. The item's
	 * index stored under "cpt_jaray" is not forwarded.
	 */
	@ItemClick(R.id.listView)
	public void listViewItemClicked(int position) {
		Intent intent = new Intent(this, DetailsArticles_.class);
		intent.putExtra("title", articlesListe.get(position).get("title"));
		intent.putExtra("desc", articlesListe.get(position).get("desc"));
		intent.putExtra("image", articlesListe.get(position).get("image"));
		intent.putExtra("url", "");
		startActivity(intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
