package app;

public class BaseDecoder {
}
