package d.b.h;

import d.b.j.f_2;

/** Stand-in for the maker's sign-in result callback (not served anywhere). */
public interface b_2 {
    void b(Boolean isSuccess, f_2 user);
}
