package app;

/** Gives a list of hosts. */
public interface HostListSource {

    String[] getHosts();
}
