/*
 * Declares an empty interface in the package, with no members.
 */
package app;

public interface DoutuContract {
}
