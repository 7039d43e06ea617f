package app;

import java.util.Arrays;

/**
 * The answer for one host: its addresses and how long they hold (ttl, seconds, counted from
 * when the record was made).
 */
public class DnsRecord {

    private String hostName;
    private String host;
    private String[] ips;
    private int ttl;
    private int originTtl;
    private String[] distribution;
    private final long createTime = System.currentTimeMillis();

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String[] getIps() {
        return ips;
    }

    public void setIps(String[] ips) {
        this.ips = ips;
    }

    public int getTtl() {
        return ttl;
    }

    public void setTtl(int ttl) {
        this.ttl = ttl;
    }

    public int getOriginTtl() {
        return originTtl;
    }

    public void setOriginTtl(int originTtl) {
        this.originTtl = originTtl;
    }

    public String[] getDistribution() {
        return distribution;
    }

    public void setDistribution(String[] distribution) {
        this.distribution = distribution;
    }

    public long getCreateTime() {
        return createTime;
    }

    /** The ttl has run out (a record without ttl never holds). */
    public boolean isExpired() {
        return System.currentTimeMillis() > createTime + ttl * 1000L;
    }

    @Override
    public String toString() {
        return hostName + "->" + Arrays.toString(ips) + " ttl=" + ttl;
    }
}
