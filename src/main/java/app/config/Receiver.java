/*
 * Callback interface with one no-argument reset method and no result.
 */
package app.config;

public interface Receiver {
    void reset();
}
