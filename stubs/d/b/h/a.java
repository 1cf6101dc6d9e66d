package d.b.h;

import d.b.j.d_2;

/** Stand-in for the maker's ad and sign-in callback (not served anywhere). */
public interface a {
    void e0(String message, d_2 errorCode);

    void d0(String message);
}
