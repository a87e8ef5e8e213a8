/*
 * Stops the owning service when a broadcast carrying one specific cancel action arrives;
 * broadcasts with any other action are ignored.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;


import java.util.logging.Level;

final class CancelReceiver extends BroadcastReceiver {
   public final ServiceBase service;

   CancelReceiver(ServiceBase service) {
      super();
      this.service = service;
   }

   @Override
   public final void onReceive(Context context, Intent intent) {
      if("com.google.android.libraries.micore.superpacks.AbstractForegroundTaskService.fg_cancel".equals(intent.getAction())) {
         ServiceBase service = this.service;
         ServiceBase.logger.at(Level.CONFIG).withInjectedLogSite("com/google/android/libraries/micore/superpacks/scheduling/AbstractForegroundTaskService", "stop", 175, "AbstractForegroundTaskService.java").log("Stopping foreground job, reason: %s", "cancellation");
         // When the service is not running, only the log line is written and the service is
         // neither finished nor stopped again.
         if(service.running) {
            service.finish();
            service.stopSelf();
         }
      }

   }
}
