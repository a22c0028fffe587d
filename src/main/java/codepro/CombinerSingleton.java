/*
 * One shared Combiner that casts its two arguments to a Condition and a Branch and joins them with
 * ConditionChain.combine.
 */
package codepro;

public final class CombinerSingleton implements Combiner {
    private static final CombinerSingleton INSTANCE = new CombinerSingleton();

    public static Combiner getInstance() {
        return INSTANCE;
    }

    @Override
    public Object combine(Object cond, Object then) {
        return ConditionChain.combine((ConditionChain.Condition) cond, (ConditionChain.Branch) then);
    }
}
