/*
 * Tests com.comm helpers under Robolectric with real processes, files and sockets: reading a
 * package name from a process command line, unpacking a zip with a directory entry, matching file
 * names by substring, checking numeric strings, and how SocketLongHelper reports a refused
 * connection. Files live in a TemporaryFolder that JUnit deletes after each test.
 */
package com.comm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The com.comm helpers on their own: processes, files, archives, numbers and the socket link. */
@RunWith(RobolectricTestRunner.class)
public class CommHelpersTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void processNameKeepsDigitsUnderscoresAndCapitals() throws Exception {
        // exec -a replaces argv[0] with the given name, so /proc/<pid>/cmdline starts with a
        // package-like name ending in :remote, while sleep 30 keeps the process alive to be read.
        Process process = new ProcessBuilder("bash", "-c", "exec -a com.Example_2.app:remote sleep 30").start();
        try {
            File cmdline = new File("/proc/" + process.pid() + "/cmdline");
            long end = System.currentTimeMillis() + 5000;
            // Polls for up to 5 seconds, because cmdline shows the bash command line until exec
            // has taken effect.
            while (!new String(Files.readAllBytes(cmdline.toPath()), StandardCharsets.UTF_8).startsWith("com.")) {
                assertTrue(System.currentTimeMillis() < end);
                Thread.sleep(20);
            }
            // Expects only the :remote suffix cut off, keeping the capital E, the digit and the
            // underscore.
            assertEquals("com.Example_2.app", MyProcManager.getPackageName((int) process.pid()));
        } finally {
            process.destroy();
        }
    }

    @Test
    public void unzipCreatesDirectoryEntriesAsFolders() throws Exception {
        File zip = folder.newFile("a.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // A separate directory entry, its name ending in '/', written before the file it
            // contains.
            out.putNextEntry(new ZipEntry("pics/"));
            out.closeEntry();
            out.putNextEntry(new ZipEntry("pics/one.txt"));
            out.write("one".getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
        }
        File outDir = folder.newFolder("out");
        zipHelper.doUnzip(zip.getPath(), outDir.getPath() + "/");
        // Reading pics/one.txt succeeds only if the pics/ entry became a folder rather than an
        // empty file.
        assertEquals("one", new String(Files.readAllBytes(new File(outDir, "pics/one.txt").toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void fileSearchCountsAMatchAtTheStartOfTheName() throws Exception {
        File dir = folder.newFolder("photos");
        new File(dir, "photo1.jpg").createNewFile();
        new File(dir, "my_photo2.jpg").createNewFile();
        new File(dir, "video.avi").createNewFile();
        // Two of three names contain 'photo', one at index 0 and one after a prefix; video.avi
        // must not appear.
        String[] found = ImageDispose.getFilesAllName(dir.getPath(), "photo").toArray(new String[0]);
        // Sorted because a directory listing has no fixed order.
        Arrays.sort(found);
        assertEquals(Arrays.asList("my_photo2.jpg", "photo1.jpg"), Arrays.asList(found));
    }

    @Test
    public void numericNeedsADigit() {
        assertTrue(StrHelper.isNumeric("-12"));
        assertFalse(StrHelper.isNumeric(""));
        assertFalse(StrHelper.isNumeric("+"));
    }

    @Test
    public void unreachableServerIsNotRetriedAtOnce() throws Exception {
        int port;
        // Binds and at once closes a server socket to get a local port with no listener, so each
        // connect is refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            port = closed.getLocalPort();
        }
        AtomicInteger disconnects = new AtomicInteger();
        // Counts messages with what equal to 2 on the main looper; returning true ends handling of
        // every message there.
        Handler handler = new Handler(Looper.getMainLooper(), msg -> {
            if (msg.what == 2) {
                disconnects.incrementAndGet();
            }
            return true;
        });
        new SocketLongHelper(handler, "127.0.0.1", port);
        Thread.sleep(1000);
        // One second of real time for connect attempts, then one second of looper time to deliver
        // what they posted; more than one what-2 message means an immediate retry.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue("reconnects: " + disconnects.get(), disconnects.get() <= 1);
    }
}
