/*
 * Middle link of the resolver chain: calls with two or more domains are resolved here, and others
 * go to the next link. Each domain first becomes a record through createRecord. Records that
 * already carry IPs are returned directly; otherwise the local cache is consulted. Domains that
 * still need resolving are grouped into batches of up to five, joined with commas, and each batch
 * is resolved by a blocking task on the shared executor. The result lists direct and cached
 * records first, then batch results in batch order.
 */
package app;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public final class MultiDomainResolver extends BaseResolver {
    public MultiDomainResolver(ExecutorService executor) {
        super(executor);
    }

    @Override
    public final DnsRecord[] resolve(String... domains) {
        // A null domains array returns null without consulting the next link.
        DnsRecord[] dnsRecords = null;
        if (domains != null) {
            if (domains.length > 1) {
                dnsRecords = resolveMulti(domains);
            } else if (this.next != null) {
                dnsRecords = this.next.resolve(domains);
            }
        }
        return dnsRecords;
    }

    private DnsRecord[] resolveMulti(String... domains) {
        DnsRecord[] dnsRecords = null;
        // A disabled resolver returns null. resolve only sends arrays of two or more here, so the
        // empty check does not trigger from that path.
        if (isEnabled() && domains != null && domains.length != 0) {
            List<String> list = new ArrayList();
            List arrayList = new ArrayList();
            for (String str : domains) {
                DnsRecord hostRecord = createRecord(str);
                // Domains for which createRecord returns null are left out of both the result and
                // the batch list.
                if (hostRecord != null) {
                    if (hostRecord.getIps() != null) {
                        Logger2.debug(hostRecord.getHostName() + "就是IP格式，直接返回: " + hostRecord);
                        arrayList.add(hostRecord);
                    } else {
                        DnsManager.getInstance().prepareCache();
                        hostRecord = LocalDnsCache.get(str);
                        // A cached record that needs no resolving is used as it is. Otherwise an
                        // unexpired cached record is returned now and its domain is also queued,
                        // so the result may hold both the cached and the fresh record for that
                        // host. A missing or expired record is only queued.
                        if (!needsResolve(hostRecord)) {
                            arrayList.add(hostRecord);
                        } else {
                            if (!(hostRecord == null || hostRecord.isExpired())) {
                                arrayList.add(hostRecord);
                            }
                            list.add(str);
                        }
                    }
                }
            }
            // This array is sized before the batches run and only feeds the early return below;
            // toArray allocates a larger array if more records have been gathered by then.
            DnsRecord[] dnsRecordArr = new DnsRecord[arrayList.size()];
            for (String[] strArr : splitIntoBatches(list)) {
                StringBuffer stringBuffer = new StringBuffer();
                for (String domain : strArr) {
                    stringBuffer.append(domain).append(",");
                }
                String joinedDomains = stringBuffer.toString();
                // Drops the trailing comma, so the batch [a, b] becomes "a,b".
                String substring = joinedDomains.substring(0, joinedDomains.length() - 1);
                Logger2.debug("多域名：" + substring);
                Callable callable = ResolveTaskFactory.createBatchTask(DnsManager.getInstance().getConfig(), substring);
                // If no task can be built, the records gathered so far, including earlier batches,
                // are returned and the remaining batches are skipped.
                if (callable == null) {
                    Logger2.warn("callable is null!");
                    dnsRecords = (DnsRecord[]) arrayList.toArray(dnsRecordArr);
                    return dnsRecords;
                }
                Future submit = this.executor.submit(callable);
                // get blocks until the batch finishes. A failed batch is logged, and its domains
                // are simply absent from the result.
                try {
                    DnsRecord[] batchRecords = (DnsRecord[]) submit.get();
                    if (batchRecords != null) {
                        arrayList.addAll(Arrays.asList(batchRecords));
                    }
                } catch (Exception e) {
                    Logger2.error(e);
                }
            }
            Logger2.debug("解析结果：\n");
            for (DnsRecord dnsRecord : (List<DnsRecord>) arrayList) {
                Logger2.debug(dnsRecord.getHostName() + " : " + dnsRecord + "\n");
            }
            return (DnsRecord[])arrayList.toArray(new DnsRecord[arrayList.size()]);
        }
        return dnsRecords;
    }

    // Splits the domains into batches of at most five.
    private static String[][] splitIntoBatches(List<String> list) {
        // Example: 12 domains leave a remainder of 2, so there are three batches: [0,5), [5,10),
        // and a last batch taking the rest, [10,12). Exactly 10 domains give two full batches, 1
        // to 5 give one batch holding the whole list, and 0 give no batch.
        int size = list.size();
        String[][] strArr;
        if (size == 0) {
            strArr = new String[0][];
        } else if (size > 5) {
            int i;
            String[] batch;
            int remainder = size % 5;
            if (remainder == 0) {
                strArr = new String[(size / 5)][];
            } else {
                strArr = new String[((size / 5) + 1)][];
            }
            int start = 0;
            for (i = 0; i < strArr.length; i++) {
                if (i != strArr.length - 1) {
                    batch = toStringArray(list.subList(start, start + 5));
                    start += 5;
                } else {
                    batch = toStringArray(list.subList(start, size));
                }
                strArr[i] = batch;
            }
        } else {
            String[] singleBatch = toStringArray(list);
            strArr = new String[1][];
            strArr[0] = singleBatch;
        }
        return strArr;
    }

    private static String[] toStringArray(List<String> list) {
        return list.toArray(new String[list.size()]);
    }
}
