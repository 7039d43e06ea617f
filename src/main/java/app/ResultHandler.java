package app;

public class ResultHandler {
}
