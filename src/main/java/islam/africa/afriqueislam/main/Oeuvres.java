/*
 * Lists works by the category chosen in the action bar's drop-down, and opens a chosen one in
 * DetailsArticles_. AfterViews titles and styles the action bar, installs the drop-down and
 * prepares the image options and the inherited loader. Each pick goes to onNavigationItemSelected,
 * which hides the list, maps the position to a category id, fetches JSON from
 * Commons.URL_LIST_ARTICLE plus that id, and rebuilds articlesListe and a
 * TelevisionAdapterFromURL. cid is shared between picks and their responses, which lets a response
 * tell whether it still belongs to the current pick. Back starts Accueil_ and finishes this
 * activity.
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
public class Oeuvres extends BaseActivity implements ActionBar.OnNavigationListener {
	@ViewById(R.id.listView)
	ListView listView;
	@ViewById(R.id.progressBar)
	ProgressBar progressBar;
	/**
	 * One map per work, holding "cpt_jaray", "title", "image", "desc" and an empty "url".
	 */
	private ArrayList<HashMap<String, String>> articlesListe;
	/**
	 * Current category id; each success response compares its own id against it.
	 */
	private String cid;
	private DisplayImageOptions options;
	private TelevisionAdapterFromURL adapterFromUrl;

	@AfterViews
	public void AfterViews() {

		getSupportActionBar().setBackgroundDrawable(
				FlatUI.getActionBarDrawable(this, FlatUI.SEA, false));
		getSupportActionBar().setBackgroundDrawable(
				FlatUI.getActionBarDrawable(this, FlatUI.SEA, false));
		getSupportActionBar().setTitle("Oeuvres");
		// The entries come from R.array.list_menu, and their order must match the switch positions
		// 0–8 in onNavigationItemSelected.
		ArrayAdapter<CharSequence> list = ArrayAdapter
				.createFromResource(getSupportActionBar().getThemedContext(),
						R.array.list_menu,
						android.R.layout.simple_spinner_item);
		list.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
		getSupportActionBar().setListNavigationCallbacks(list, this);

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

	/**
	 * super.onBackPressed() finishes this activity by default. Accueil_ is then started
	 * explicitly, so back leads there rather than to the screen that was below.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Intent intent = new Intent(this, Accueil_.class);
		startActivity(intent);
		finish();
	}

	@ItemClick(R.id.listView)
	public void listViewItemClicked(int position) {
		// The "url" sent here is the empty string that the success handler stores for every work.
		Intent intent = new Intent(this, DetailsArticles_.class);
		intent.putExtra("title", articlesListe.get(position).get("title"));
		intent.putExtra("desc", articlesListe.get(position).get("desc"));
		intent.putExtra("image", articlesListe.get(position).get("image"));
		intent.putExtra("url", articlesListe.get(position).get("url"));
		startActivity(intent);
	}

	@Override
	public boolean onNavigationItemSelected(int itemPosition, long itemId) {
		try {

			// Hidden while a request runs and shown again in the response's finally block, or on
			// failure.
			listView.setVisibility(View.GONE);
			// Position 0 asks for "all". For example, position 8 gives "59" and the URL
			// Commons.URL_LIST_ARTICLE + "59". Any other position keeps the previous cid.
			switch (itemPosition) {
			case 0:
				cid = "all";
				break;
			case 1:
				cid = "2";
				break;
			case 2:
				cid = "3";
				break;
			case 3:
				cid = "4";
				break;
			case 4:
				cid = "5";
				break;
			case 5:
				cid = "6";
				break;
			case 6:
				cid = "7";
				break;
			case 7:
				cid = "8";
				break;
			case 8:
				cid = "59";
				break;
			}
		} catch (Exception ex) {
			// The finally block still runs after this return, so the request is sent anyway.
			return false;
		} finally {

			progressBar.setVisibility(View.VISIBLE);
			// Captures the id this request is for, so the handler can compare it with cid and
			// detect a newer pick.
			final String asked = cid;
			RestClient.get(Commons.URL_LIST_ARTICLE + cid, null,
					new JsonHttpResponseHandler() {

						@Override
						public void onSuccess(int statusCode, Header[] headers,
								JSONObject json) {
							super.onSuccess(statusCode, headers, json);
							// The answer for a category chosen before the current one is dropped.
							if (!asked.equals(cid)) {
								return;
							}

							try {
								// A new list is made before parsing, so a body without "nodes"
								// yields an empty list.
								articlesListe = new ArrayList<HashMap<String, String>>();
								JSONArray jArray = json.getJSONArray("nodes");
								// Each element needs a "node" object with "title", "desc" and
								// "image". A JSONException stops the loop, and the items read so
								// far are kept.
								for (int cpt_jaray = 0; cpt_jaray < jArray
										.length(); cpt_jaray++) {

									String title = jArray
											.getJSONObject(cpt_jaray)
											.getJSONObject("node")
											.getString("title");
									String desc = jArray
											.getJSONObject(cpt_jaray)
											.getJSONObject("node")
											.getString("desc");
									String image = jArray
											.getJSONObject(cpt_jaray)
											.getJSONObject("node")
											.getString("image");

									HashMap<String, String> map = new HashMap<String, String>();
									map.put("cpt_jaray",
											String.valueOf(cpt_jaray));
									map.put("title", title);
									map.put("image", image);
									map.put("url", "");
									map.put("desc", desc);
									articlesListe.add(map);
								}

							} catch (JSONException e) {
								e.printStackTrace();
							} finally {
								// Runs after a parse error too, so the adapter is set from the
								// items parsed up to that point.
								progressBar.setVisibility(View.GONE);
								adapterFromUrl = new TelevisionAdapterFromURL(
										Oeuvres.this, articlesListe, imageLoader,
										options);
								listView.invalidate();
								listView.setAdapter(adapterFromUrl);
								listView.setVisibility(View.VISIBLE);
							}

						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								Throwable throwable, JSONObject errorResponse) {
							super.onFailure(statusCode, headers, throwable, errorResponse);
							// Undoes the hiding done before the request and shows a short error
							// toast.
							progressBar.setVisibility(View.GONE);
							listView.setVisibility(View.VISIBLE);
							Toast.makeText(Oeuvres.this, R.string.erreur_chargement,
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

		// Returning false reports the navigation event as not handled.
		return false;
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
