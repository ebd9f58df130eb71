/*
 * Stores a single int given at construction in a private field.
 */
package unnamed;

public class ValueHolder {

    private int value;

    public ValueHolder(int value) {
        this.value = value;
    }
}
