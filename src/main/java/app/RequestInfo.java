package app;

/** One resolver request: the url asked and the host names it is for. */
public class RequestInfo {

    public final String url;
    public final String hosts;

    public RequestInfo(String url, String hosts) {
        this.url = url;
        this.hosts = hosts;
    }
}
