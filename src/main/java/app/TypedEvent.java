/*
 * Pairs an EventType with an untyped payload; both fields are public.
 */
package app;

public class TypedEvent {

	public EventType type;
	public Object data;

	public TypedEvent( EventType type, Object data ) {
		this.type = type;
		this.data = data;
	}
}
