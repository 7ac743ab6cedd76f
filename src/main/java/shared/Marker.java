/*
 * Empty interface: it declares no methods, so implementers gain only the type.
 */
package shared;

public interface Marker {
}
