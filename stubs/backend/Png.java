/*
 * Stand-in backend for tests and runs on this machine: writes the small PNG images it serves
 * under /img/ (no image files are kept).
 */
package backend;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Random;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

final class Png {

    private Png() {
    }

    /** One colour with a lighter band across the lower third. */
    static byte[] solid(int width, int height, int rgb) {
        int w = Math.max(1, width);
        int h = Math.max(1, height);
        int light = mix(rgb, 0xFFFFFF);
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            int c = y > h * 2 / 3 && y < h * 5 / 6 ? light : rgb;
            for (int x = 0; x < w; x++) {
                pixels[y * w + x] = c;
            }
        }
        return encode(w, h, pixels);
    }

    /** A square grid of black and white cells drawn from a seed. */
    static byte[] pattern(int seed, int cells, int scale) {
        Random random = new Random(seed);
        boolean[] on = new boolean[cells * cells];
        for (int i = 0; i < on.length; i++) {
            on[i] = random.nextBoolean();
        }
        int size = cells * scale;
        int[] pixels = new int[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                pixels[y * size + x] = on[(y / scale) * cells + x / scale] ? 0x000000 : 0xFFFFFF;
            }
        }
        return encode(size, size, pixels);
    }

    private static int mix(int a, int b) {
        int r = (((a >> 16) & 0xFF) + ((b >> 16) & 0xFF)) / 2;
        int g = (((a >> 8) & 0xFF) + ((b >> 8) & 0xFF)) / 2;
        int bl = ((a & 0xFF) + (b & 0xFF)) / 2;
        return (r << 16) | (g << 8) | bl;
    }

    private static byte[] encode(int w, int h, int[] pixels) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                for (int y = 0; y < h; y++) {
                    z.write(0);
                    for (int x = 0; x < w; x++) {
                        int c = pixels[y * w + x];
                        z.write((c >> 16) & 0xFF);
                        z.write((c >> 8) & 0xFF);
                        z.write(c & 0xFF);
                    }
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(out);
            d.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream hd = new DataOutputStream(ihdr);
            hd.writeInt(w);
            hd.writeInt(h);
            hd.write(new byte[]{8, 2, 0, 0, 0});
            chunk(d, "IHDR", ihdr.toByteArray());
            chunk(d, "IDAT", raw.toByteArray());
            chunk(d, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(DataOutputStream d, String type, byte[] body) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        d.writeInt(body.length);
        d.write(t);
        d.write(body);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(body);
        d.writeInt((int) crc.getValue());
    }
}
