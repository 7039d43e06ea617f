package app;

public class EmojiConfig {
}
