/*
 * Polls the running services every three seconds and logs a "Screenshot" event whenever the system
 * UI screenshot process is among them.
 */
package com.mirodex.notables.utilities;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Handler;

import java.util.List;

public class ScreenShotDetector {

   private final Application application;

   public ScreenShotDetector(Application application) {
      this.application = application;
   }

   public void run() {
       // The no-argument Handler binds to the calling thread's Looper, so run must be called on a
       // thread that has one, such as the main thread.
       final Handler handler = new Handler();
       final ActivityManager activityManager = (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);
       handler.postDelayed(new Runnable() {
           @Override
           public void run() {
               List<ActivityManager.RunningServiceInfo> procList = activityManager.getRunningServices(200);
               if (procList != null && procList.size() > 0) {
                   for (ActivityManager.RunningServiceInfo p : procList) {
                       if (p.process.equals("com.android.systemui:screenshot")) {
                           LoggerUtil.logEvent("Screenshot");
                       }
                   }
                   // Rescheduling happens only when the service list is non-empty, so a null or
                   // empty list ends the polling for good.
                   handler.postDelayed(this, 3000);
               }
           }
       }, 3000);
   }
}
