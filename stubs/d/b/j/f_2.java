package d.b.j;

/** Stand-in for the maker's signed-in user (not served anywhere). */
public class f_2 {
}
