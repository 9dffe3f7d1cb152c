/*
 * Lists videos for a category picked from the action bar's drop-down, and hands a tapped video's
 * address to Readyoutube_. AfterViews sets up the bar, the drop-down and the image options. Each
 * selection maps its position to a category code in cid and requests that code's list. An accepted
 * JSON reply is parsed into string maps kept in articlesListe, which both the adapter and item
 * clicks read. A reply for a category no longer selected is dropped, and a failed request ends in
 * a toast.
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
public class Television extends BaseActivity implements
		ActionBar.OnNavigationListener {

	/**
	 * Injected from the layout before AfterViews runs, like progressBar below.
	 */
	@ViewById(R.id.listView)
	ListView listView;

	@ViewById(R.id.progressBar)
	ProgressBar progressBar;

	private TelevisionAdapterFromURL adapterFromUrl;

	/**
	 * A new list on each accepted reply; list positions index it directly because the adapter is
	 * built from the same list.
	 */
	private ArrayList<HashMap<String, String>> articlesListe;

	private DisplayImageOptions options;
	/**
	 * Category currently requested; replies compare the code they were asked for against it.
	 */
	private String cid;

	@AfterViews
	public void AfterViews() {

		getSupportActionBar().setBackgroundDrawable(
				FlatUI.getActionBarDrawable(this, FlatUI.SEA, false));
		getSupportActionBar().setBackgroundDrawable(
				FlatUI.getActionBarDrawable(this, FlatUI.SEA, false));
		getSupportActionBar().setTitle("Télévision");
		// Entries from R.array.list_menu, whose order must match the positions mapped in
		// onNavigationItemSelected.
		ArrayAdapter<CharSequence> list = ArrayAdapter.createFromResource(
				getSupportActionBar().getThemedContext(), R.array.list_menu,
				android.R.layout.simple_spinner_item);
		list.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);

		// Picking an entry calls onNavigationItemSelected, the only place a video list is
		// requested.
		getSupportActionBar().setListNavigationCallbacks(list, this);
		// The launcher icon stands in while loading, for an empty address and on failure; images
		// are cached in memory and on disk, with corners rounded by 2 pixels.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_launcher)
				.showImageForEmptyUri(R.drawable.ic_launcher)
				.showImageOnFail(R.drawable.ic_launcher)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.displayer(new RoundedBitmapDisplayer(2)).build();

		// Sets up the inherited imageLoader with default settings before any adapter uses it.
		imageLoader.init(ImageLoaderConfiguration
				.createDefault(getApplicationContext()));

	}

	/**
	 * Return Accueil Activity
	 */

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Opens the home screen Accueil_ after the default back handling closes this one.
		startActivity(new Intent(getApplicationContext(), Accueil_.class));

	}

	@ItemClick(R.id.listView)
	public void listViewItemClicked(int position) {
		// Only the address is passed; Readyoutube_ reads it from the url extra.
		Intent i = new Intent(Television.this, Readyoutube_.class);
		i.putExtra("url", articlesListe.get(position).get("url"));
		startActivity(i);

	}

	/***
	 * Charge la liste de la catégorie choisie ; cid est le code de la
	 * catégorie
	 */

	@Override
	public boolean onNavigationItemSelected(int itemPosition, long itemId) {

		// Because the request is sent in finally, it goes out even when the catch returns false.
		try {
			listView.setVisibility(View.GONE);
			
			// Positions 0 to 8 map to all, 2 to 8 and 59, so position 3 requests
			// Commons.URL_LIST_VIDEOS + "4"; other positions keep the previous cid.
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
		} catch (Exception e) {
			return false;
		} finally {
			progressBar.setVisibility(View.VISIBLE);
			// Remembers which category this request is for, so a reply can be matched against cid
			// when it arrives.
			final String asked = cid;
			RestClient.get(Commons.URL_LIST_VIDEOS + cid, null,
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
								articlesListe = new ArrayList<HashMap<String, String>>();
								// Each element holds its fields inside a node object; a missing
								// field makes getString throw JSONException.
								JSONArray jArray = json.getJSONArray("nodes");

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
									// Readyoutube_ takes the video id from the text after the
									// first "=" in this address, up to any "&".
									String url = jArray
											.getJSONObject(cpt_jaray)
											.getJSONObject("node")
											.getString("url");

									// hashmap pour le listview
									HashMap<String, String> map = new HashMap<String, String>();

									// ajout des childs dans la hashmap
									map.put("cpt_jaray",
											String.valueOf(cpt_jaray));
									map.put("title", title);
									map.put("image", image);
									map.put("url", url);
									map.put("desc", desc);
									// ajout de la hashmap dans arraylist
									articlesListe.add(map);
								}

							} catch (JSONException e) {
								// Parsing stops at the first bad node, yet the finally shows the
								// entries already added; with no nodes array the list is empty.
								e.printStackTrace();
							} finally {
								progressBar.setVisibility(View.GONE);
								// Rebuilt for every reply, since articlesListe is a fresh list
								// each time.
								adapterFromUrl = new TelevisionAdapterFromURL(
										Television.this, articlesListe,
										imageLoader, options);
								listView.invalidate();
								listView.setAdapter(adapterFromUrl);
								listView.setVisibility(View.VISIBLE);
							}

						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								Throwable throwable, JSONObject errorResponse) {
							super.onFailure(statusCode, headers, throwable, errorResponse);
							progressBar.setVisibility(View.GONE);
							listView.setVisibility(View.VISIBLE);
							Toast.makeText(Television.this, R.string.erreur_chargement,
									Toast.LENGTH_SHORT).show();
						}

						// An error page that is not JSON arrives here.
						@Override
						public void onFailure(int statusCode, Header[] headers,
								String responseString, Throwable throwable) {
							// The null cast selects the JSONObject overload, so a non-JSON error
							// ends the same way: progress hidden, list shown, toast.
							onFailure(statusCode, headers, throwable, (JSONObject) null);
						}

						
					});
		}
		// False reports the selection as not consumed; the list arrives later through the handler.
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
