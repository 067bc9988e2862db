package good.storyapps.lie_detector;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

/**
 * A {@link com.google.android.gms.ads.AdListener} for the {@link com.google.android.gms.ads.AdView}
 * that keeps the context it was created with.
 */
public class ToastAdListener extends AdListener {
    /** The context passed to the constructor. */
    private Context mContext;

    /**
     * @param context The context to keep.
     */
    public ToastAdListener(Context context) {
        // Only stored. No AdListener callback is overridden, so ad events keep the base behavior.
        this.mContext = context;
    }

}
