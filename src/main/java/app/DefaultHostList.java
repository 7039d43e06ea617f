/*
 * HostListSource that returns a new array of three fixed host entries on each call.
 */
package app;

public final class DefaultHostList implements HostListSource {
    @Override
    public final String[] getHosts() {
        return new String[]{"203.0.113.10:8000", "203.107.1.2/YOUR_ACCOUNT_ID", "resolver.example"};
    }
}
