// Stand-in for AdMob's AdListener, which no registry here serves: the base of the app's listener.
package com.google.android.gms.ads;

public abstract class AdListener {
}
