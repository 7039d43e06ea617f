/*
 * Declares a package-private class that holds no fields or methods.
 */
package app;

class UnusedStyle
{
}
