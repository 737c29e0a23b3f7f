/*
 * Holds only a type number and has no methods.
 */
package shared;

public final class MultiFactory {
    public final int type;

    public MultiFactory(int type) {
        this.type = type;
    }
}
