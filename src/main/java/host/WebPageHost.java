/*
 * Empty interface: it declares no methods, so implementers gain only the type.
 */
package host;

public interface WebPageHost {
}
