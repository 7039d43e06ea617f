/*
 * Contract for resolving a host name to a DnsRecord, plus clear.
 */
package app;

public interface DnsQueryHandler {
    DnsRecord resolve(String hostName);

    void clear();
}
