/*
 * Creates Firebase components through one factory class, choosing the kind by the index given at
 * construction. create switches on that index and calls a static factory on the Abt, executors,
 * transport, installations, messaging or performance registrar, or on the default user-agent
 * publisher. It returns whatever that call produces.
 */
package app.registry;

import com.google.firebase.abt.component.AbtRegistrar;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.google.firebase.messaging.FirebaseMessagingRegistrar;
import com.google.firebase.perf.FirebasePerfRegistrar;
import com.google.firebase.platforminfo.DefaultUserAgentPublisher;

public final class RegistrarFactory implements ComponentFactory {
   /**
    * Final, so a given instance always produces the same kind of component.
    */
   public final int registrarIndex;

   public RegistrarFactory(int registrarIndex) {
      this.registrarIndex = registrarIndex;
   }

   @Override
   public final Object create(ComponentContainer container) {
      Object component;
      // Indexes 1 to 4 pick four different executor factories. Any other index outside 0 to 8,
      // e.g. 9 or -1, goes to the user-agent publisher.
      switch (this.registrarIndex) {
         case 0:
            component = AbtRegistrar.a(container);
            break;
         case 1:
            component = ExecutorsRegistrar.h(container);
            break;
         case 2:
            component = ExecutorsRegistrar.a(container);
            break;
         case 3:
            component = ExecutorsRegistrar.f(container);
            break;
         case 4:
            component = ExecutorsRegistrar.e(container);
            break;
         case 5:
            component = TransportRegistrar.a(container);
            break;
         case 6:
            component = FirebaseInstallationsRegistrar.a(container);
            break;
         case 7:
            component = FirebaseMessagingRegistrar.a(container);
            break;
         case 8:
            component = FirebasePerfRegistrar.a(container);
            break;
         default:
            component = DefaultUserAgentPublisher.a(container);
      }

      return component;
   }
}
