package app;

public interface CandidateFetcher {
}
