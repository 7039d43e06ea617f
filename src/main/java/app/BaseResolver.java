package app;

import java.util.concurrent.ExecutorService;
import java.util.regex.Pattern;

/**
 * A link of the resolver chain: a link answers the requests it is for and hands the
 * others to the next one.
 */
public abstract class BaseResolver {

    private static final Pattern IPV4 = Pattern.compile("^(\\d{1,3})(\\.\\d{1,3}){3}$");

    protected final ExecutorService executor;
    protected BaseResolver next;

    public BaseResolver(ExecutorService executor) {
        this.executor = executor;
    }

    public void setNext(BaseResolver next) {
        this.next = next;
    }

    public abstract DnsRecord[] resolve(String... domains);

    /** The resolver is set up and switched on. */
    protected boolean isEnabled() {
        AppConfig2 config = DnsManager.getInstance().getConfig();
        return config != null && config.isEnabled();
    }

    /**
     * A record for the name: one with the address itself when the name is an address, one
     * without addresses otherwise; null for an empty name.
     */
    protected DnsRecord createRecord(String domain) {
        if (domain == null || domain.trim().length() == 0) {
            return null;
        }
        DnsRecord record = new DnsRecord();
        record.setHostName(domain);
        record.setHost(domain);
        if (IPV4.matcher(domain).matches() || domain.indexOf(':') >= 0) {
            record.setIps(new String[] {domain});
            record.setTtl(Integer.MAX_VALUE / 1000);
        }
        return record;
    }

    /** No usable answer is cached: none, expired, or without addresses. */
    protected boolean needsResolve(DnsRecord record) {
        return record == null || record.isExpired() || record.getIps() == null || record.getIps().length == 0;
    }
}
