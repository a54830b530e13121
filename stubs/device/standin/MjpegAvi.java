// Stand-in part: writes and reads MJPEG AVI files for the camera SDK stand-in (ShadowNativeLibs),
// in place of the camera library's own AVI recorder and reader.
package standin;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class MjpegAvi {
    public final List<byte[]> frames = new ArrayList<>();
    public int width, height, microSecPerFrame;

    public double totalSeconds() {
        return frames.size() * (double) microSecPerFrame / 1_000_000;
    }

    /** RIFF AVI: hdrl (avih, strl with strh and a BITMAPINFOHEADER), movi of 00dc chunks, idx1. */
    public void write(File file) throws IOException {
        int maxSize = 0;
        ByteArrayOutputStream movi = new ByteArrayOutputStream();
        ByteBuffer idx = le(16 * frames.size());
        for (byte[] frame : frames) {
            maxSize = Math.max(maxSize, frame.length);
            idx.put(ascii("00dc")).putInt(0x10).putInt(movi.size() + 4).putInt(frame.length);
            movi.write(chunk("00dc", frame));
        }
        ByteBuffer avih = le(56).putInt(microSecPerFrame).putInt(maxSize * 30).putInt(0).putInt(0x10)
                .putInt(frames.size()).putInt(0).putInt(1).putInt(maxSize).putInt(width).putInt(height);
        ByteBuffer strh = le(56).put(ascii("vids")).put(ascii("MJPG")).putInt(0).putInt(0).putInt(0)
                .putInt(microSecPerFrame).putInt(1_000_000).putInt(0).putInt(frames.size()).putInt(maxSize).putInt(-1).putInt(0);
        ByteBuffer strf = le(40).putInt(40).putInt(width).putInt(height).putShort((short) 1).putShort((short) 24)
                .put(ascii("MJPG")).putInt(width * height * 3);
        byte[] strl = list("strl", cat(chunk("strh", strh.array()), chunk("strf", strf.array())));
        byte[] hdrl = list("hdrl", cat(chunk("avih", avih.array()), strl));
        byte[] body = cat(ascii("AVI "), hdrl, list("movi", movi.toByteArray()), chunk("idx1", idx.array()));
        Files.write(file.toPath(), cat(ascii("RIFF"), le(4).putInt(body.length).array(), body));
    }

    public static MjpegAvi read(File file) throws IOException {
        MjpegAvi avi = new MjpegAvi();
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            byte[] all = new byte[(int) in.length()];
            in.readFully(all);
            ByteBuffer buf = ByteBuffer.wrap(all).order(ByteOrder.LITTLE_ENDIAN);
            if (!"RIFF".equals(tag(all, 0)) || !"AVI ".equals(tag(all, 8))) {
                throw new IOException("not an AVI file");
            }
            avi.walk(all, buf, 12, all.length);
        }
        return avi;
    }

    private void walk(byte[] all, ByteBuffer buf, int from, int to) {
        for (int pos = from; pos + 8 <= to; ) {
            String id = tag(all, pos);
            int size = buf.getInt(pos + 4);
            if ("LIST".equals(id)) {
                walk(all, buf, pos + 12, pos + 8 + size);
            } else if ("avih".equals(id)) {
                microSecPerFrame = buf.getInt(pos + 8);
                width = buf.getInt(pos + 8 + 32);
                height = buf.getInt(pos + 8 + 36);
            } else if ("00dc".equals(id)) {
                byte[] frame = new byte[size];
                System.arraycopy(all, pos + 8, frame, 0, size);
                frames.add(frame);
            }
            pos += 8 + size + (size & 1);
        }
    }

    private static String tag(byte[] all, int pos) {
        return new String(all, pos, 4, StandardCharsets.US_ASCII);
    }

    private static ByteBuffer le(int size) {
        return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
    }

    private static byte[] ascii(String s) {
        return s.getBytes(StandardCharsets.US_ASCII);
    }

    private static byte[] chunk(String id, byte[] data) {
        byte[] pad = new byte[data.length & 1];
        return cat(ascii(id), le(4).putInt(data.length).array(), data, pad);
    }

    private static byte[] list(String type, byte[] data) {
        return cat(ascii("LIST"), le(4).putInt(data.length + 4).array(), ascii(type), data);
    }

    private static byte[] cat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.write(part, 0, part.length);
        }
        return out.toByteArray();
    }
}
