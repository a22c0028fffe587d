/*
 * A mutable pair of untyped public fields with getters; both stay null until a caller sets them.
 */
package codepro;

/**
 * A result and its extras, as filled in by the caller.
 */
public class ResultSource {
    public Object result;
    public Object extras;

    public Object getResult() {
        return result;
    }

    public Object getExtras() {
        return extras;
    }
}
