package d.b.j;

import android.app.Activity;

/** Stand-in for the maker's sign-in helper (not served anywhere). Plain: signs nobody in. */
public class e_2 {

    public e_2(Activity activity) {
    }

    public void f() {
    }
}
