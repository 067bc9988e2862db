/*
 * Holds two static int flags shared across activities, both starting at zero.
 */
package good.storyapps.lie_detector;

public class MainParams {

	public MainParams() {
		super();
	}

	public static int a_preload = 0;
	public static int ads_was_show = 0;
	
}
