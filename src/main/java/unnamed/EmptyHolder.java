/*
 * Declares a class with no members beyond its default constructor.
 */
package unnamed;

public class EmptyHolder {
}
