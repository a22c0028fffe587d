package codepro;

/**
 * Receives one Outcome and its extras through onResult.
 */
public interface ResultListener {
    void onResult(Outcome result, Object extras);
}
