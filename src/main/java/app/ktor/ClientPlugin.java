/*
 * Contract for a client plugin: created from a configuration function, found by its key, then
 * attached to a client.
 */
package app.ktor;

public interface ClientPlugin<TConfig, TPlugin> {
   void attach(TPlugin plugin, t9.a_2 client);

   TPlugin createPlugin(hd.l_2<? super TConfig, uc.x_2> configure);

   na.a_2<TPlugin> getKey();
}
