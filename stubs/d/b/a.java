package d.b;

import android.app.Activity;

import d.b.h.b_2;

/**
 * Stand-in for the maker's interstitial ad (not served anywhere). Plain: it never loads or shows
 * an ad, so it calls no listener back.
 */
public class a {

    public static a i(Activity activity, int interval) {
        return new a();
    }

    public void h(b_2 listener) {
    }

    public void g(int key, d.b.h.a listener) {
    }

    public void j() {
    }

    public void n(int key) {
    }
}
