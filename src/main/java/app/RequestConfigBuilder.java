package app;

/** Builds the query of a resolver request: the host(s), the app key and the user id. */
public final class RequestConfigBuilder {

    String host;
    String appId;
    String uid;

    public RequestConfigBuilder setHost(String host) {
        this.host = host;
        return this;
    }

    public RequestConfigBuilder setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public RequestConfigBuilder setUid(String uid) {
        this.uid = uid;
        return this;
    }

    /** @throws IllegalArgumentException when the host or the app key is missing */
    public RequestParams build() {
        return new RequestParams(this, (byte) 0);
    }
}
