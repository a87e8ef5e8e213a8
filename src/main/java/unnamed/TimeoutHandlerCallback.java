/*
 * Handler callback that stops the service on message code 1, logging a timeout as the reason, and
 * logs any other message as unknown.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import java.util.logging.Level;

final class TimeoutHandlerCallback implements Handler.Callback {
   public final ServiceBase service;

   TimeoutHandlerCallback(ServiceBase service) {
      super();
      this.service = service;
   }

   @Override
   public final boolean handleMessage(Message message) {
      boolean handled;
      switch(message.what) {
      case 1:
         ServiceBase service = this.service;
         ServiceBase.logger.at(Level.CONFIG).withInjectedLogSite("com/google/android/libraries/micore/superpacks/scheduling/AbstractForegroundTaskService", "stop", 175, "AbstractForegroundTaskService.java").log("Stopping foreground job, reason: %s", "timeout");
         // As with cancellation, a service that is not running is only logged, not finished again.
         if(service.running) {
            service.finish();
            service.stopSelf();
         }
         handled = true;
         break;
      default:
         ServiceBase.logger.at(Level.WARNING).withInjectedLogSite("com/google/android/libraries/micore/superpacks/scheduling/AbstractForegroundTaskService$HandlerCallback", "handleMessage", 191, "AbstractForegroundTaskService.java").log("Unknown message: %s", message);
         // Returning false lets the Handler fall back to its own handleMessage for unrecognised
         // codes.
         handled = false;
         break;
      }

      return handled;
   }
}
