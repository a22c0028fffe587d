/*
 * A two-valued enum that DataStateChecker returns for the mobile data state.
 */
package codepro;

public enum BooleanState {
    ENUM_TRUE,
    ENUM_FALSE
}
