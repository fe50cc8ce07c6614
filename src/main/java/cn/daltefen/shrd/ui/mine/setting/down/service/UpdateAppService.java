/*
 * Downloads an app update from a started service. Each start intent that carries a VersionInfo
 * under "version_info_key" is passed to one DownManagerUtils. That instance is created on first
 * use and then reused, and onDestroy releases it. onBind returns null, so the service can only be
 * started.
 */
package cn.daltefen.shrd.ui.mine.setting.down.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import cn.daltefen.shrd.bean.VersionInfo;
import cn.daltefen.shrd.util.ui.DownManagerUtils;

public class UpdateAppService extends Service {

    private DownManagerUtils downloadManager;

    public UpdateAppService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        System.out.println("UpdateAppService onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        System.out.println("UpdateAppService onDestroy");
        // If no start ever had version info, the manager was never created, and there is nothing
        // to release.
        if (downloadManager != null) {
            downloadManager.release();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        System.out.println("UpdateAppService onStartCommand");
        // The intent can be null when the system restarts the service, so it is checked before its
        // extra is read.
        if (intent != null) {
            VersionInfo versionInfo = intent.getParcelableExtra("version_info_key");
            if (versionInfo != null) {
                // Created only on the first start that has version info; later starts reuse the
                // same instance.
                if (downloadManager == null) {
                    downloadManager = new DownManagerUtils(this);
                }
                downloadManager.download(versionInfo);
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


}
