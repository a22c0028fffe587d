/*
 * Pairs a Condition with a Branch in an immutable holder; combine does the same as the
 * constructor, and both nested types are empty classes.
 */
package codepro;

/**
 * A condition paired with the branch taken when it holds.
 */
public final class ConditionChain {
    public final Condition condition;
    public final Branch branch;

    public ConditionChain(Condition condition, Branch branch) {
        this.condition = condition;
        this.branch = branch;
    }

    public static ConditionChain combine(Condition condition, Branch branch) {
        return new ConditionChain(condition, branch);
    }

    public static final class Condition {
    }

    public static final class Branch {
    }
}
