package app;

/**
 * A business module held in a BusinessHub slot; getData gives the object its users call.
 */
public interface BusinessData<T> {

    T getData();
}
