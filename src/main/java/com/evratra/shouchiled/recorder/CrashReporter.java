/*
 * Writes one report to crash.log in the app's files directory, appending it after a header line
 * with the local time, so earlier reports stay.
 */
package com.evratra.shouchiled.recorder;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 把崩溃报告连同时间追加到应用文件目录下的 crash.log, 重启后仍可读取.
 */
public class CrashReporter {

    private final Context context;
    private final String report;

    public CrashReporter(Context context, String report) {
        this.context = context;
        this.report = report;
    }

    public void report() {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        File log = new File(context.getFilesDir(), "crash.log");
        // The file is opened in append mode and written as UTF-8. The writer closes on both paths,
        // and a write failure is only printed, so report() never throws IOException.
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(log, true), StandardCharsets.UTF_8)) {
            writer.write("==== " + time + " ====\n" + report + "\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
