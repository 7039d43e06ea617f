/*
 * Declares an empty class, used as a constructor parameter type by BatchWriteTask.
 */
package app;

public class EmptyPlaceholderD {
}
