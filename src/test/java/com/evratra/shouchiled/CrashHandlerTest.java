/*
 * Throws an uncaught exception on a new thread and checks three results. The app's handler must
 * ask to exit with status 1, show its toast, and append to crash.log a report holding the
 * exception, its cause and a frame from this test.
 */
package com.evratra.shouchiled;

import static com.evratra.shouchiled.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evratra.shouchiled.bapplication.MyBApplication;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Permission;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    @Test
    public void uncaughtExceptionIsLoggedAndEndsTheProcess() throws Exception {
        AtomicInteger exitStatus = new AtomicInteger(-1);
        // keeps this JVM alive: the exit that CrashHandler asks for is recorded and refused
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exitStatus.set(status);
                throw new SecurityException("exit refused by the test");
            }
        });
        try {
            Thread crashing = new Thread(() -> {
                // The exception is uncaught, so the default handler runs on this thread, and join
                // returns only after that handler has finished.
                throw new IllegalStateException("boom", new IllegalArgumentException("root cause"));
            });
            crashing.start();
            crashing.join();
        } finally {
            // The manager is restored before any assertion, so a failure does not leave exits
            // blocked for other tests.
            System.setSecurityManager(null);
        }
        assertEquals(1, exitStatus.get());
        waitFor(() -> "很抱歉,程序出现异常,我们将尽快处理.".equals(ShadowToast.getTextOfLatestToast()));
        File log = new File(MyBApplication.getInstance().getFilesDir(), "crash.log");
        String report = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
        assertTrue(report.contains("IllegalStateException: boom"));
        assertTrue(report.contains("IllegalArgumentException: root cause"));
        // The lambda's stack frame names this class, which shows that the stack trace itself was
        // written.
        assertTrue(report.contains("CrashHandlerTest"));
    }
}
