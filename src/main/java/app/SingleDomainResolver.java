/*
 * Head of the resolver chain: a call with exactly one non-null domain is resolved here, and others
 * go to the next link. It returns a direct record when createRecord already supplies IPs, and a
 * cached record when no resolving is needed. An unexpired cached record is returned while a
 * refresh runs in the background. Otherwise it waits on a fresh resolve task.
 */
package app;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public final class SingleDomainResolver extends BaseResolver {
    public SingleDomainResolver(ExecutorService executor) {
        super(executor);
    }

    @Override
    public final DnsRecord[] resolve(String... domains) {
        DnsRecord[] dnsRecords = null;
        if (domains != null) {
            if (domains.length != 1 || domains[0] == null) {
                if (this.next != null) {
                    dnsRecords = this.next.resolve(domains);
                }
            } else {
                // The result is a one-element array. Its element is null when the resolver is
                // disabled or resolution yields nothing.
                dnsRecords = new DnsRecord[]{resolveSingle(domains[0])};
            }
        }
        return dnsRecords;
    }

    private DnsRecord resolveSingle(String domain) {
        DnsRecord dnsRecord = null;
        if (isEnabled()) {
            DnsRecord hostRecord = createRecord(domain);
            // When createRecord returns null, no record is produced and null is returned.
            if (hostRecord == null) {
                return dnsRecord;
            }
            if (hostRecord.getIps() != null) {
                return hostRecord;
            }
            DnsManager.getInstance().prepareCache();
            hostRecord = LocalDnsCache.get(domain);
            if (needsResolve(hostRecord)) {
                // A missing or expired record blocks on get until the task finishes. A failed
                // task, or a task that cannot be built, yields null.
                if (hostRecord == null || hostRecord.isExpired()) {
                    Callable syncTask = ResolveTaskFactory.createTask(DnsManager.getInstance().getConfig(), domain);
                    if (syncTask == null) {
                        Logger2.warn("callable is null!");
                    } else {
                        Logger2.debug("正常解析请求");
                        Future submit = this.executor.submit(syncTask);
                        try {
                            dnsRecord = (DnsRecord) submit.get();
                        } catch (Exception e) {
                            Logger2.error(e);
                            dnsRecord = null;
                        }
                    }
                } else {
                    // Still usable: return the cached record and refresh it in the background.
                    Callable asyncTask = ResolveTaskFactory.createTask(DnsManager.getInstance().getConfig(), domain);
                    if (asyncTask == null) {
                        Logger2.warn("callable is null!");
                    } else {
                        // The cached record is returned only when a refresh task could be built;
                        // otherwise the result stays null.
                        dnsRecord = hostRecord;
                        try {
                            this.executor.submit(asyncTask);
                        } catch (Exception e) {
                            Logger2.error(e);
                        }
                    }
                }
            } else {
                dnsRecord = hostRecord;
            }
        }
        return dnsRecord;
    }
}
