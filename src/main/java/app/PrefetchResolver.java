/*
 * Last link of the resolver chain. A call whose single domain is null triggers prefetching: one
 * resolve task is submitted per configured pre-resolve host, without waiting, and null is
 * returned. Other calls go to the next link.
 */
package app;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

public final class PrefetchResolver extends BaseResolver {
    public PrefetchResolver(ExecutorService executor) {
        super(executor);
    }

    @Override
    public final DnsRecord[] resolve(String... domains) {
        int i = 0;
        DnsRecord[] dnsRecords = null;
        // Such an array reaches this link only after SingleDomainResolver and MultiDomainResolver
        // have both passed it on.
        if (domains != null && domains.length == 1 && domains[0] == null) {
            if (isEnabled()) {
                String[] hosts = DnsManager.getInstance().getConfig().getPreResolveHosts();
                if (!(hosts == null || hosts.length == 0)) {
                    int length = hosts.length;
                    while (i < length) {
                        Callable callable = ResolveTaskFactory.createTask(DnsManager.getInstance().getConfig(), hosts[i]);
                        // If a task cannot be built, the remaining hosts are skipped.
                        if (callable == null) {
                            Logger2.warn("callable is null!");
                            break;
                        }
                        this.executor.submit(callable);
                        i++;
                    }
                }
            }
        } else if (this.next != null) {
            dnsRecords = this.next.resolve(domains);
        }
        return dnsRecords;
    }
}
