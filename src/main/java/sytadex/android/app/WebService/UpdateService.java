/*
 * Each start request runs its own background thread. The thread streams the download into one
 * fixed file name, so a later download overwrites an earlier one. It stops with its own start id,
 * either after a failed download or after trying to open the installer. The service therefore ends
 * only when the most recent request's thread reaches stopSelf.
 */
package sytadex.android.app.WebService;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.content.FileProvider;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Downloads the installer named by the "downloadUrl" extra into the app's files dir, then opens
 * it with the package installer through the app's FileProvider.
 */
public class UpdateService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final String downloadUrl = intent.getStringExtra("downloadUrl");
        final int id = startId;
        // The network and file work runs off the main thread, where onStartCommand is called and
        // where Android refuses network use.
        new Thread(new Runnable() {
            @Override
            public void run() {
                File apk = new File(getFilesDir(), "update.apk");
                try (InputStream in = new URL(downloadUrl).openStream(); OutputStream out = new FileOutputStream(apk)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                } catch (Exception e) {
                    Log.e("UpdateService", "download failed: " + e);
                    stopSelf(id);
                    return;
                }
                try {
                    Intent install = new Intent(Intent.ACTION_VIEW);
                    // The FileProvider content URI lets the installer read a file in private app
                    // storage, together with the read grant flag below.
                    install.setDataAndType(FileProvider.getUriForFile(UpdateService.this, getPackageName() + ".fileprovider", apk), "application/vnd.android.package-archive");
                    // NEW_TASK is needed to start an activity from a service context.
                    install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(install);
                } catch (Exception e) {
                    Log.e("UpdateService", "cannot open installer: " + e);
                }
                stopSelf(id);
            }
        }).start();
        // If the process is killed, the system does not restart the service to redo the download.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
