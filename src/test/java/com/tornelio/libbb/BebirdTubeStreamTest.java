/*
 * Checks that stream mode joins one JPEG that arrives in two parts with a pause longer than the
 * read timeout between them. A loopback server sends the halves from its own thread, the tube must
 * return a decoded frame and record the full length, and the singleton is cleared by reflection
 * afterwards.
 */
package com.tornelio.libbb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import standin.CameraDevice;

/** The tube's stream mode (tcp://), which the app's own URL does not use, against a local server. */
@RunWith(RobolectricTestRunner.class)
public class BebirdTubeStreamTest {
    @Test
    public void tcpFrameSurvivesAReadTimeoutInItsMiddle() throws Exception {
        byte[] jpeg = CameraDevice.jpeg(1, 64, 48);
        // Backlog of one on the loopback address, enough for the tube's single connection.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            Thread sender = new Thread(() -> {
                try (Socket socket = server.accept()) {
                    OutputStream out = socket.getOutputStream();
                    // For an odd length the second write carries the extra byte.
                    int half = jpeg.length / 2;
                    out.write(jpeg, 0, half);
                    out.flush();
                    Thread.sleep(800); // longer than the tube's 500 ms read timeout
                    out.write(jpeg, half, jpeg.length - half);
                    out.flush();
                    Thread.sleep(1000);
                } catch (Exception ignored) {
                }
            });
            sender.start();
            BebirdTube.Error_count = 10; // so this timeout is the one that checks the sockets
            BebirdTube tube = BebirdTube.getInstance("tcp://127.0.0.1:" + server.getLocalPort());
            try {
                tube.StartVideo();
                Bitmap frame = tube.Get1Frame();
                assertNotNull(frame);
                // pic_size[0] equal to the whole length shows the two halves became one frame.
                assertEquals(jpeg.length, tube.pic_size[0]);
            } finally {
                tube.Cancel();
                Field self = BebirdTube.class.getDeclaredField("selfInstance");
                self.setAccessible(true);
                self.set(null, null);
                // Waits for the sender before the try block closes the server socket.
                sender.join();
            }
        }
    }
}
