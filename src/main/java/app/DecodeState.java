package app;

public class DecodeState {
}
