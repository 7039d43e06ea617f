/*
 * Keeps one ShapeSpec reference in a package-visible field.
 */
package app;

public class StateHolder
{
  ShapeSpec spec;

}
