package d.a;

import android.app.Activity;
import android.content.Context;
import android.widget.RelativeLayout;

/**
 * Stand-in for the maker's ad client (not served anywhere). Plain: no ad is fetched, so a banner
 * container stays empty.
 */
public class g_2 {

    public g_2(Context context, boolean isDebug, String packageName) {
    }

    public void q(int count) {
    }

    public void p(int count) {
    }

    /** Would load a banner into the container; the stand-in leaves it empty. */
    public void o(RelativeLayout container, Activity activity) {
    }
}
