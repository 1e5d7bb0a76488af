/*
 * Declares nothing; only the default constructor exists.
 */
package unnamed;

public class FragmentStateHolder {
}
