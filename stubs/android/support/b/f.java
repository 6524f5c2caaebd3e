/*
 * Stand-in for the obfuscated holder class whose nested class a is the home grid's entry; the
 * names stay as the app calls them.
 */
package android.support.b;

public final class f {

    /** One home grid entry: its position id, the name of its drawable and its title. */
    public static final class a {
        public final int id;
        public final String image;
        public final String title;

        public a(int id, String image, String title) {
            this.id = id;
            this.image = image;
            this.title = title;
        }
    }
}
