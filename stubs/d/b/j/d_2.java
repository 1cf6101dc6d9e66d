package d.b.j;

/** Stand-in for the maker's sign-in error code (not served anywhere). */
public class d_2 {
}
