/*
 * Immutable holder for one int, fixed at construction.
 */
package values;

public final class IntValue {
    public final int value;

    public IntValue(int value) {
        this.value = value;
    }
}
