/*
 * Creating this screen flags a preload in MainParams and loads the shared interstitial; its Start
 * button opens Game, and showInterstitial shows a loaded ad once and then reloads.
 */
package good.storyapps.lie_detector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Prestart extends Activity {

	// Static, so that Game.preloader, made with new, reaches the interstitial that a started
	// Prestart loaded.
	static InterstitialAd interstitial;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.prestart);
		MainParams.a_preload = 1;
		interstitial = new InterstitialAd(this);
		interstitial.loadAd(new AdRequest.Builder().build());
	}

	public void start (View buttonClick) {
		startActivity(new Intent(this, Game.class));
	}

	public void showInterstitial() {
		if (interstitial.isLoaded()){
			interstitial.show();
			MainParams.ads_was_show = 1;
			// Reloading right after the show keeps an ad ready for the next call; when nothing is
			// loaded the call does nothing.
			interstitial.loadAd(new AdRequest.Builder().build());
		}
	}
}
