package app;

// Marker parameter type for NoticeViewHolder's public constructor.
public class NoticeHolderConstructorTag {
}
