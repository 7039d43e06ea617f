package app;

/** Turns a resolver answer into records. */
public interface ResponseParser<T> {

    T parse(RequestInfo requestInfo, byte[] data);
}
