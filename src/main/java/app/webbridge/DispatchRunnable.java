package app.webbridge;

import jsinfo.AppletInfo;

public final class DispatchRunnable implements Runnable {

   public DispatchRunnable(AppletInfo appletInfo) {
   }

   @Override
   public final void run() {
      WebViewBridge.executeApplet(null);
   }
}
