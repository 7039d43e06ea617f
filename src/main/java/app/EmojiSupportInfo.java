package app;

public class EmojiSupportInfo {
}
