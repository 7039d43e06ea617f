/*
 * Declares a class with no fields or methods, so it carries no state or behaviour.
 */
package app;

public class EmptyConfig
{
}
