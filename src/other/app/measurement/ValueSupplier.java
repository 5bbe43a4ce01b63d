/*
 * A single-method contract in which getValue returns an untyped Object chosen by the implementer.
 */
package app.measurement;

public interface ValueSupplier {
    Object getValue();
}
