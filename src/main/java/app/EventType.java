/*
 * Names the two kinds of event a TypedEvent carries.
 */
package app;

public enum EventType {
	plugin,
	notice
	;
}
