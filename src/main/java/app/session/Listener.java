/*
 * Declares an empty marker interface with no methods.
 */
package app.session;

public interface Listener {}
