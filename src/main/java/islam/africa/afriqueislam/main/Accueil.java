/*
 * Home screen that stretches a YouTube player above a bottom radio group and, on a fresh start,
 * fetches a JSON list of featured videos and cues the first one. AfterViews sizes the container
 * and calls initialize with this activity as listener. onInitializationSuccess then issues an
 * asynchronous request, and its handler parses the video ID and cues it on the captured player.
 * Four radio buttons share one listener that opens another screen chosen by the button's label
 * text.
 */
package islam.africa.afriqueislam.main;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.cengalabs.flatui.FlatUI;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerFragment;
import com.loopj.android.http.JsonHttpResponseHandler;

import islam.africa.afriqueislam.R;
import islam.africa.afriqueislam.util.Commons;
import islam.africa.afriqueislam.util.RestClient;
import islam.africa.afriqueislam.youtube.YouTubeFailureRecoveryActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.FragmentById;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({ "InlinedApi", "NewApi" })
@EActivity(R.layout.accueil)
public class Accueil extends YouTubeFailureRecoveryActivity {

	@ViewById(R.id.btnoeuvres)
	RadioButton btnoeuvres;
	@ViewById(R.id.btntele)
	RadioButton btntele;
	@ViewById(R.id.btnradio)
	RadioButton btnradio;
	@ViewById(R.id.btngaleries)
	RadioButton btngaleries;
	@ViewById(R.id.linear)
	LinearLayout linear;
	@FragmentById(R.id.youtube_fragment)
	YouTubePlayerFragment youtube_fragment;

	// Last video ID parsed from the feed, written by the response handler.
	private String video_youtube;


	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@AfterViews
	public void AfterViews() {
		// Any exception in the styling, sizing or player setup is discarded silently, so the
		// player can stay uninitialized while the finally block still wires the navigation
		// buttons.
		try {
			// **** Changement de la couleur du background de la bar de navifgation
			getActionBar().setBackgroundDrawable(FlatUI.getActionBarDrawable(
					Accueil.this, FlatUI.SEA, false));
			getActionBar().setBackgroundDrawable(FlatUI.getActionBarDrawable(
					Accueil.this, FlatUI.SEA, false));
			// On masque le titre de notre activity
			getActionBar().setTitle("");
			// Redimensionnement du lecteur Youtube
			Display display = getWindowManager().getDefaultDisplay();
			Point size = new Point();
			display.getSize(size);
			int width = size.x;
			int height = size.y;

			// The container takes the full display width and the height minus 60 raw pixels, so a
			// 1080x1920 display gives 1080x1860; the ABOVE rule only applies if linear's parent is
			// a RelativeLayout.
			RelativeLayout.LayoutParams params_youtube = new RelativeLayout.LayoutParams(width, height - 60);
			params_youtube.addRule(RelativeLayout.ABOVE, R.id.radiogroup);

			linear.setLayoutParams(params_youtube);
			// Passes this activity as the listener, so a successful setup arrives in
			// onInitializationSuccess below.
			youtube_fragment.initialize("YOUR_YOUTUBE_API_KEY", this);
		} 
		catch (Exception e) {}
		
		finally{
			btntele.setOnCheckedChangeListener(btnNavBarOnCheckedChangeListener);
			btnradio.setOnCheckedChangeListener(btnNavBarOnCheckedChangeListener);
			btnoeuvres.setOnCheckedChangeListener(btnNavBarOnCheckedChangeListener);
			btngaleries.setOnCheckedChangeListener(btnNavBarOnCheckedChangeListener);
		} 
			
	}
	@Background
	public void doInback() {                  
	
	}

	@UiThread
	public void UiThread() {    
    	
	}


	@Override
	public void onInitializationSuccess(YouTubePlayer.Provider provider, final YouTubePlayer player, boolean wasRestored) {
		// A restored player keeps its own state, so the feed is fetched and a video cued only on a
		// fresh initialization.
		if (!wasRestored) {
	// The request is asynchronous and sends no parameters; player is final so the handler can cue
	// on it when the response arrives.
	RestClient.get(Commons.URL_VIDEO_A_LA_UNE, null, new JsonHttpResponseHandler() {

		@Override
		public void onSuccess(int statusCode, Header[] headers, JSONObject response)
		{		
			super.onSuccess(statusCode, headers, response);

			try {
	
				try {
					// Only the first video of the list is cued
					JSONArray listvideo= response.getJSONArray("nodes");
					// An empty nodes array makes this throw JSONException, which is printed and
					// leaves the player with nothing cued.
					JSONObject obj = listvideo.getJSONObject(0);
					JSONObject node = obj.getJSONObject("node");
					String lien = node.getString("lien");
					// Keeps the text after the first '=', up to any '&' ("...watch?v=abc123&t=5"
					// gives "abc123"). A link without '=' throws, and the outer catch swallows it.
					video_youtube= lien.split("=")[1].split("&")[0];	
					player.cueVideo(video_youtube); 

				} catch (JSONException e) {
					e.printStackTrace();
				}

			} 
			catch (Exception e) {
			}
		}
	});}
}


	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	protected YouTubePlayer.Provider getYouTubePlayerProvider() {
		// Looks up, by layout id, the same fragment that AfterViews initialized.
		return (YouTubePlayerFragment) getFragmentManager().findFragmentById(R.id.youtube_fragment);
	}


	// One listener serves all four buttons and picks the target by the visible label, so changing
	// a button's text silently disables its navigation; unchecking events are ignored.
	private CompoundButton.OnCheckedChangeListener btnNavBarOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			if(isChecked){
				if(buttonView.getText().toString().equals("Télé")){
					Intent intent = new Intent (Accueil.this,Television_.class) ;		
					Accueil.this.startActivity(intent);
					Accueil.this.finish();
				}else if(buttonView.getText().toString().equals("Radio")){
					Intent intent = new Intent (Accueil.this,Radio_.class) ;		
					Accueil.this.startActivity(intent);
					Accueil.this.finish();
				}else if(buttonView.getText().toString().equals("Oeuvres")){
					Intent intent = new Intent (Accueil.this,Oeuvres_.class) ;		
					Accueil.this.startActivity(intent);
					Accueil.this.finish();
				}else if(buttonView.getText().toString().equals("Galeries")){
					// Unlike the other three, Galeries does not finish this activity, so Back
					// returns to the home screen.
					Intent intent = new Intent (Accueil.this,Galeries_.class) ;		
					Accueil.this.startActivity(intent);			
				}
			}
		}
	};

	@Override
	protected void onPause() {
		super.onPause();
		
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
