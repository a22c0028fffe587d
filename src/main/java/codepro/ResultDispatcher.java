package codepro;

public final class ResultDispatcher implements ValueConsumer {
    public final ResultSource source;

    public ResultDispatcher(ResultSource source) {
        this.source = source;
    }

    @Override
    public final void accept(Object object) {
        ResultSource source = this.source;

        ((ResultListener) object).onResult((ResultValue) source.getResult(), source.getExtras());
    }
}
