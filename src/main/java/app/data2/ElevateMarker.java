/*
 * Empty marker interface: implementing it adds no methods or state.
 */
package app.data2;

public interface ElevateMarker {
}
