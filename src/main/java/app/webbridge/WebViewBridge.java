/*
 * JavaScript bridge for a WebView: methods marked @JavascriptInterface are called by page scripts,
 * and those that change views or session state post their work through UiThread.post. For login,
 * loginInfo sends user details at once when ShareGate is ready, otherwise registers with
 * UserSession and sends them from userStateChange on the next login; sendLoginInfo delivers them
 * by loading a javascript: URL that calls webOnLogin with JSON. webOnPopView shows or hides an
 * overlay described by a WebOnPopBean, and webOnClose removes it. posInfo and volumeInfo answer
 * synchronously with strings. unSubscribe clears the disposables and removes the session listener,
 * and should be called when the WebView is torn down.
 */
package app.webbridge;

import android.content.Context;
import android.media.AudioManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import app.route.NavRouter;
import app.rx.ShareGate;

import cn.daltefen.shrd.bean.UserInfo;
import cn.daltefen.shrd.ui.advertise.view.onPop.OnPopAdUtils;
import cn.daltefen.shrd.ui.advertise.view.onPop.WebOnPopBean;

import com.google.gson.Gson;

import handler.BeanHandler;

import io.reactivex.disposables.CompositeDisposable;

import java.util.HashMap;

import jsinfo.AppletInfo;
import jsinfo.DownloadInfo;
import jsinfo.QrInfo;

import screen.ScreenUtils;

import thread.UiThread;

import user.session.UserSession;

import util.ContextValidator;

public abstract class WebViewBridge implements UserSession.StateListener {
   private final WebView webView;
   private final Context context;
   private final CompositeDisposable disposables;

   public WebViewBridge(@NonNull WebView webView) {
      this.webView = webView;
      this.context = webView.getContext();
      this.disposables = new CompositeDisposable();
   }

   // Sends the login info now if ready, otherwise waits for a user state change
   private void handleLoginInfo() {
      if (ShareGate.isReady()) {
         this.sendLoginInfo();
      } else {
         // The registration lasts until unSubscribe; userStateChange then sends the info on each
         // later login.
         UserSession.registerStateListener(this);
      }

   }

   private void handleClose() {
      System.out.println("webOnClose");
      OnPopAdUtils.removeOnPopAdLayout(this.context);
   }

   private void handlePopView(String args) {
      WebOnPopBean bean = new Gson().fromJson(args, WebOnPopBean.class);
      System.out.println("arg = " + args);
      String closeType;
      // Gson yields null for null or empty input, and then nothing happens.
      if (bean != null) {
         closeType = bean.getClose_type();
         boolean showCloseIcon;
         // The close icon shows unless the close type says to hide it.
         if (!WebOnPopBean.Utils.isNotShowCloseIcon(closeType)) {
            showCloseIcon = true;
         } else {
            showCloseIcon = false;
         }

         System.out.println("clickClose = " + closeType);
         String keyEvent = bean.getKey_event();
         if (WebOnPopBean.Utils.isShowEvent(keyEvent)) {
            System.out.println("isDownKeyEvent");
            // Adding only when no overlay exists keeps repeated show events from stacking
            // overlays.
            if (!OnPopAdUtils.hasOnPopAdLayout(this.context)) {
               OnPopAdUtils.addOnPopAdLayout(this.webView, bean, showCloseIcon);
            }
         } else if (WebOnPopBean.Utils.isHideEvent(keyEvent)) {
            System.out.println("isUpKeyEvent");
            OnPopAdUtils.removeOnPopAdLayout(this.context);
         }
      }

   }

   private void sendLoginInfo() {
      UserInfo userInfo = UserSession.getCurrentUser();
      if (userInfo != null) {
         HashMap<String, String> params = new HashMap<>(3);
         params.put("userId", userInfo.getUserId());
         params.put("user_iphone", userInfo.getMobile());
         params.put("user_openudid", (String) userInfo.getUnionIdMap().get("WEIXIN"));
         WebView view = this.webView;
         StringBuilder script = new StringBuilder();
         // Loading a javascript: URL runs the call in the page, e.g.
         // javascript:webOnLogin({"userId":"u1",...}); key order follows HashMap and is not fixed.
         script.append("javascript:webOnLogin(");
         script.append(new Gson().toJson(params));
         script.append(')');
         view.loadUrl(script.toString());
      }

   }

   private static void unsupportedApplet(AppletInfo appletInfo) {
      NavRouter.launchMiniProgram(appletInfo.getUserName(), appletInfo.getPath());
   }

   public static void executeApplet(AppletInfo appletInfo) {
      // Every applet request goes straight to NavRouter.launchMiniProgram with the applet's user
      // name and path.
      unsupportedApplet(appletInfo);
   }

   @JavascriptInterface
   public void QRInfo(@NonNull String args) {
      // Parsed and handled on the calling thread, without posting to the UI thread.
      BeanHandler.handle(new Gson().fromJson(args, QrInfo.class));
   }

   @JavascriptInterface
   public void downloadInfo(@NonNull String args) {
       BeanHandler.handle(new Gson().fromJson(args, DownloadInfo.class));

       ContextValidator.validate(context);
   }

   @JavascriptInterface
   public void gpsInfo() {
   }

   @JavascriptInterface
   public void loginInfo() {
        // WebView calls bridge methods on a background thread, so view and session work is posted
        // to the UI thread.
        UiThread.post(() -> handleLoginInfo());
   }

   @JavascriptInterface
   @NonNull
   public String posInfo() {
      int[] location = new int[2];
      this.webView.getLocationOnScreen(location);
      HashMap<String, String> position = new HashMap<>(5);
      // Top edge as a percent of screen height: y 540 on a 1920-pixel screen gives 28.125.
      position.put("pos_percent", String.valueOf(((float)location[1] * 100.0F) / (float)ScreenUtils.getScreenHeight(this.context)));
      position.put("pos_x", String.valueOf(location[0]));
      position.put("pos_y", String.valueOf(location[1]));
      // Measured sizes are 0 until the WebView has been measured.
      position.put("pos_w", String.valueOf(this.webView.getMeasuredWidth()));
      position.put("pos_h", String.valueOf(this.webView.getMeasuredHeight()));
      return new Gson().toJson(position);
   }

   @JavascriptInterface
   public void webOnClose(@NonNull String args) {
       // The args string is not used; any close request removes the overlay.
       UiThread.post(() -> handleClose());
   }

   @JavascriptInterface
   public void webOnPopView(@NonNull String args) {
       UiThread.post(() -> handlePopView(args));
   }

   @JavascriptInterface
   public void weChatApplet(@NonNull String args) {
      // The parsed applet is launched later on the UI thread through DispatchRunnable.
      AppletInfo appletInfo = BeanHandler.handle(new Gson().fromJson(args, AppletInfo.class));
      UiThread.post(new DispatchRunnable(appletInfo));
   }

   public void unSubscribe() {
      this.disposables.clear();
      // Removing the listener stops login pushes into a WebView that is being discarded.
      UserSession.unregisterStateListener(this);
   }

   @JavascriptInterface
   @NonNull
   public String volumeInfo() {
      // "audio" is the audio service name and stream 3 is the music stream.
      AudioManager audioManager = (AudioManager)this.context.getSystemService("audio");
      if (audioManager != null) {
         // Volume fraction rounded to two decimals: 7 of 15 gives 46.67, rounded to 47, returned
         // as "0.47".
         return String.valueOf((float)Math.round(((float)audioManager.getStreamVolume(3) * 1.0F / (float)audioManager.getStreamMaxVolume(3) * 100.0F)) / 100.0F);
      }

      // With no AudioManager the answer is "0".
      return String.valueOf(0);
   }

   @Override
   public void userStateChange(boolean loggedIn) {
      // Only login transitions push data; a logout sends nothing to the page.
      if (loggedIn) {
         this.sendLoginInfo();
      }
   }
}
