package app;

// Marker parameter type for SmartSugViewHolder's public constructor.
public class SmartSugHolderConstructorTag {
}
