/*
 * Delivers a source's result and extras to a listener. accept casts its argument to ResultListener
 * and reads both values at call time.
 */
package codepro;

public final class ResultDispatcher implements ListenerAction {
    public final ResultSource source;

    public ResultDispatcher(ResultSource source) {
        this.source = source;
    }

    @Override
    public final void accept(Object object) {
        ((ResultListener) object).onResult((Outcome) source.getResult(), source.getExtras());
    }
}
