// Stand-in for the app's content server: makes the media its items name (solid-colour PNGs, small video files).
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

final class Media {

    private static final int VIDEO_SIZE = 48 * 1024;
    private static final Map<String, byte[]> CACHE = new ConcurrentHashMap<>();

    private Media() {
    }

    /** The file at a path like "media/thumb/v3.png" (96 px for icons, 240 px else) or "media/video/v3.mp4"; null for others. */
    static byte[] get(String path) {
        if (!path.endsWith(".png") && !path.endsWith(".mp4")) {
            return null;
        }
        return CACHE.computeIfAbsent(path, p -> p.endsWith(".png") ? png(p.hashCode(), p.contains("/icon/") ? 96 : 240) : video(p));
    }

    static String contentType(String path) {
        return path.endsWith(".png") ? "image/png" : "video/mp4";
    }

    /** A square PNG of one colour, the colour taken from the seed so each item has its own. */
    private static byte[] png(int seed, int size) {
        byte[] rgb = {(byte) (64 + (seed & 0x7f)), (byte) (64 + (seed >> 8 & 0x7f)), (byte) (64 + (seed >> 16 & 0x7f))};
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
            for (int y = 0; y < size; y++) {
                z.write(0); // filter: none
                for (int x = 0; x < size; x++) {
                    z.write(rgb);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(png);
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream header = new ByteArrayOutputStream();
            DataOutputStream h = new DataOutputStream(header);
            h.writeInt(size);
            h.writeInt(size);
            h.write(new byte[]{8, 2, 0, 0, 0}); // 8 bits, RGB
            z.finish();
            chunk(out, "IHDR", header.toByteArray());
            chunk(out, "IDAT", pixels.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        out.writeInt(data.length);
        out.write(name);
        out.write(data);
        out.writeInt((int) crc.getValue());
    }

    /** Fixed bytes (not a playable video): a header naming the path, then a repeating pattern. */
    private static byte[] video(String path) {
        byte[] body = new byte[VIDEO_SIZE];
        byte[] head = ("STUB VIDEO " + path + "\n").getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < body.length; i++) {
            body[i] = i < head.length ? head[i] : (byte) (i % 251);
        }
        return body;
    }
}
