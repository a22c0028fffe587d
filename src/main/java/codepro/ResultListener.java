package codepro;

/**
 * Receives one Outcome through onResult.
 */
public interface ResultListener {
    void onResult(Outcome result);
}
