/*
 * Builds a resolver chain on one shared executor: single-domain first, then multi-domain, then
 * prefetch. Every resolve call goes to the head, and each link passes on the requests it does not
 * handle.
 */
package app;

import java.util.concurrent.ExecutorService;

public final class DnsResolver {
    private BaseResolver chain;

    public DnsResolver(ExecutorService executor) {
        this.chain = new SingleDomainResolver(executor);
        BaseResolver multiDomainResolver = new MultiDomainResolver(executor);
        BaseResolver prefetchResolver = new PrefetchResolver(executor);
        this.chain.setNext(multiDomainResolver);
        multiDomainResolver.setNext(prefetchResolver);
    }

    public final DnsRecord[] resolve(String... domains) {
        return this.chain.resolve(domains);
    }
}
