package app;

/**
 * What started a decode: a key input, choosing a candidate, choosing a composing part, a delete,
 * a prediction or something else. It decides where the composing cursor goes.
 */
public enum DecodeSource {
    eFromInput,
    eFromChooseCandidata,
    eFromChooseComposing,
    eFromDelete,
    eFromPredict,
    eFromUnknow
}
