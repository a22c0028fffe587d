/*
 * Three levels, LOW, DEFAULT and HIGH, which BaseEvent.getPriority returns.
 */
package codepro;

public enum EventPriority {
    LOW,
    DEFAULT,
    HIGH
}
