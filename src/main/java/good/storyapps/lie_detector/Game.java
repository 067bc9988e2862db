/*
 * Runs a lie-detector screen in which a touch on the main picture starts an animation almost at
 * once and, six seconds later, shows a random result image. Every image name is built from a
 * prefix plus the "lang" string resource. The static flags in MainParams and the shared Prestart
 * instance decide, on each entry, restart and back, whether showInterstitial is called. Restart
 * clears all pending callbacks before resetting the images.
 */
package good.storyapps.lie_detector;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Random;

public class Game extends Activity implements View.OnTouchListener{
	
	ImageView res;
	ImageView put;
	ImageView animView;
	ImageView main_pic;
	
    Random rand = new Random();
    int randomResult;
    Handler handler = new Handler();

    /**
     * Static, so every Game instance shares this one Prestart object; here it is only used to call
     * showInterstitial.
     */
    public static Prestart preloader = new Prestart();
    
    String sDown;
    String sMove;
    String sUp;
    float x, y;

    /**
     * The {@link com.google.android.gms.ads.AdView} is the object responsible for displaying
     * and managing ad creatives.
     */
    private AdView mAdView;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game);
		
		// With a_preload at 0, Prestart is opened instead. Otherwise the ad is shown unless
		// ads_was_show is nonzero, in which case the flag is cleared so the next check shows it.
		if (MainParams.a_preload==0){
		startActivity(new Intent(this, Prestart.class));
		}else{
		    if (MainParams.ads_was_show == 0){
            preloader.showInterstitial();
		    }else{
		    MainParams.ads_was_show = 0;
		    }
		}
		
		res = findViewById(R.id.res);
		put = findViewById(R.id.put);
		animView = findViewById(R.id.anim);
		main_pic = findViewById(R.id.main_pic);

	    mAdView = findViewById(R.id.adView1);
	    mAdView.setAdListener(new ToastAdListener(this));
	    mAdView.loadAd(new AdRequest.Builder().build());
		
		main_pic.setOnTouchListener(this);
		
    
        // With a "lang" value of "en", this gives "put_en"; getIdentifier returns 0 when no
        // drawable has that name.
        String uri_res_1 = "put_" + getString(getResources().getIdentifier("lang", "string", getPackageName()));
        
        put.setImageResource(getResources().getIdentifier(uri_res_1, "drawable", getPackageName()));
        put.setEnabled(false);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		x = event.getX();
		y = event.getY();
		// Only ACTION_DOWN starts a round; returning true consumes the touch sequence.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Each down event posts a new pair of callbacks, so repeated taps queue several
			// verdicts until restart clears them.
			postVerdict();
			postAnimation();
			break;
		}
		return true;
	}

	private void postAnimation() {
			// A 1 ms delay runs the animation on the handler's thread; the cast requires
			// R.anim.animation4 to inflate to an AnimationDrawable.
			handler.postDelayed(new Runnable() {
			  public void run() { 
				  animView.setImageResource(R.anim.animation4);
				  AnimationDrawable anim2 = (AnimationDrawable) animView.getDrawable();
				  anim2.start();
			  }      
			}, 1);	
	}
	
	private void postVerdict() {
			// The 6000 ms delay lets the animation play before the verdict appears.
			handler.postDelayed(new Runnable() {
			  public void run() { 
				// Yields only 0 or 1, the two cases showVerdict handles.
				randomResult = rand.nextInt(2);
	    		String uri_res_2 = "r_" + getString(getResources().getIdentifier("lang", "string", getPackageName()));
        		put.setImageResource(getResources().getIdentifier(uri_res_2, "drawable", getPackageName()));
	        	put.setEnabled(true);		
				showVerdict (randomResult);
			  }      
			}, 6000);	
	}

	
	/**
	 * Shares the ad check with onCreate, then resets the screen.
	 */
	public void restart (View buttonClick) {
		if (MainParams.ads_was_show == 0){
			preloader.showInterstitial();
		}else{
		   MainParams.ads_was_show = 0;
		}
		// Drops any pending verdict or animation, so one posted before restart cannot overwrite
		// the reset images.
		handler.removeCallbacksAndMessages(null);
		String uri_res_1 = "put_" + getString(getResources().getIdentifier("lang", "string", getPackageName()));
		put.setImageResource(getResources().getIdentifier(uri_res_1, "drawable", getPackageName()));
		res.setImageResource(0);
		put.setEnabled(false);
		animView.setImageResource(0);
	}

	public void back (View buttonClick) {
		startActivity(new Intent(this, Prestart.class));
		if (MainParams.ads_was_show == 0){
			preloader.showInterstitial();
		}else{
		   MainParams.ads_was_show = 0;
		}
	}
    /**
     * Super is not called, so Back starts Prestart rather than finishing this activity itself.
     */
    @Override
    public void onBackPressed() {
    	startActivity(new Intent(this, Prestart.class));
		if (MainParams.ads_was_show == 0){
			preloader.showInterstitial();
		}else{
		   MainParams.ads_was_show = 0;
		}
    }   
	public void showVerdict(int verdict) {
        switch (verdict) { 
        // Verdict 0 uses the "tr_" prefix and 1 uses "fl_"; any other value leaves res unchanged.
        case 0: res.setImageResource(getResources().getIdentifier("tr_" + getString(getResources().getIdentifier("lang", "string", getPackageName())), "drawable", getPackageName()) );
    	break; 
        case 1: res.setImageResource(getResources().getIdentifier("fl_" + getString(getResources().getIdentifier("lang", "string", getPackageName())), "drawable", getPackageName()) );
    	break;   	
    	}
	}	
}
