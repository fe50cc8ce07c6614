/*
 * Captures one AppletInfo and, when run, passes it to WebViewBridge.executeApplet, so the launch
 * can be queued as a Runnable.
 */
package app.webbridge;

import jsinfo.AppletInfo;

public final class DispatchRunnable implements Runnable {

   private final AppletInfo appletInfo;

   public DispatchRunnable(AppletInfo appletInfo) {
      this.appletInfo = appletInfo;
   }

   @Override
   public final void run() {
      WebViewBridge.executeApplet(appletInfo);
   }
}
