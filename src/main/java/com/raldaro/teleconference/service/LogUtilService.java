/*
 * Starts logcat as a child process on a worker thread and appends each line it prints to a per-day
 * file under the app's files directory. onStartCommand creates the directory and starts the
 * recorder thread, and will not start a second one while the first is alive. record owns the
 * reader and writer and runs until logcat's output ends. onDestroy kills the process, which ends
 * that read loop so the finally block closes the file.
 */
package com.raldaro.teleconference.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日志记录服务: 启动后把本应用的logcat输出写入文件 (应用文件目录/log/yyyy-MM-dd.log), 直到服务停止
 */
public class LogUtilService extends Service {

    private static final String TAG = "LogUtilService";

    /**
     * Set by record on the worker thread and read by onDestroy on the main thread. Destroying it
     * closes logcat's output, which lets the read loop in record finish.
     */
    private Process logcatProcess;
    private Thread logThread;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 已在记录时不再重复启动
        if (logThread == null || !logThread.isAlive()) {
            // mkdirs returns false when the directory already exists, and the result is ignored. A
            // real failure only appears later, when FileWriter throws inside record and the
            // exception is logged.
            File dir = new File(getFilesDir(), "log");
            dir.mkdirs();
            // The file name is fixed when the thread starts, so a recorder that keeps running past
            // midnight keeps appending to the first day's file.
            final File logFile = new File(dir,
                    new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()) + ".log");
            logThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    record(logFile);
                }
            }, TAG);
            logThread.start();
        }
        // START_STICKY asks the system to recreate the service after it is killed. The recreation
        // calls onStartCommand again, which starts a new recorder.
        return START_STICKY;
    }

    private void record(File logFile) {
        FileWriter writer = null;
        try {
            logcatProcess = Runtime.getRuntime().exec(new String[]{"logcat", "-v", "time"});
            BufferedReader reader = new BufferedReader(new InputStreamReader(logcatProcess.getInputStream()));
            // Append mode keeps earlier output from the same day when the service is started
            // again.
            writer = new FileWriter(logFile, true);
            String line;
            while ((line = reader.readLine()) != null) {
                writer.write(line);
                writer.write('\n');
                // Flushing after every line keeps the file up to date even if the process is
                // killed mid-run.
                writer.flush();
            }
        } catch (Exception e) {
            Log.w(TAG, "日志记录停止: " + e);
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        if (logcatProcess != null) {
            logcatProcess.destroy();
        }
        super.onDestroy();
    }
}
