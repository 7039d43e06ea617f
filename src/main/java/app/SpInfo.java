package app;

/** The operator of the phone's SIM, as the resolver reports it ("sp"). */
public enum SpInfo {
    CMCC, UNICOM, TELECOM, UNKNOWN
}
