package app;

/** Hears what the resolver does, for debugging. */
public interface DnsLogListener {

    void onLog(String message);
}
