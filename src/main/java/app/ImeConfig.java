package app;

public interface ImeConfig {
}
