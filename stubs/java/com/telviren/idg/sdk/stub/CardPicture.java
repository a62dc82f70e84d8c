/*
 * STAND-IN input: pictures made for the tests and start examples in place of what a camera would
 * take. A card is a colourful picture with, like a chip ID card, a QR code of its fields
 * ("id|old id|name|birth day|gender|address|issue date"); a rear side has dark marks on a pale
 * card; a face is a picture with a light oval on a dark ground. Pixels are set directly, so they
 * are kept under Robolectric's legacy graphics.
 */
package com.telviren.idg.sdk.stub;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Collections;

public final class CardPicture {
    private CardPicture() {
    }

    public static Bitmap card(String qrText) throws Exception {
        int w = 640, h = 400;
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                pixels[y * w + x] = 0xFF000000 | (40 + x * 150 / w) << 16 | (90 + y * 100 / h) << 8 | 200;
            }
        }
        BitMatrix code = new QRCodeWriter().encode(qrText, BarcodeFormat.QR_CODE, 240, 240,
                Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                pixels[(y + 80) * w + x + 380] = code.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        return bitmap(pixels, w, h);
    }

    /**
     * A rear side: a pale card with a dark square where the fingerprint goes and three rows of
     * dark marks, one mark per character of code (dark when the character's code is odd).
     */
    public static Bitmap rear(String code) {
        int w = 640, h = 400;
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                boolean print = x >= 40 && x < 180 && y >= 40 && y < 200;
                int mark = (x - 40) / 14, row = (y - 250) / 40;
                boolean text = y >= 250 && (y - 250) % 40 < 24 && x >= 40 && mark < 40 && row < 3
                        && row * 40 + mark < code.length() && code.charAt(row * 40 + mark) % 2 == 1;
                pixels[y * w + x] = print || text ? 0xFF202020 : 0xFFD2CDB4;
            }
        }
        return bitmap(pixels, w, h);
    }

    /** A face-like picture: a light oval of the given shade on a dark ground. */
    public static Bitmap face(int shade) {
        int w = 240, h = 320;
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                double dx = (x - w / 2.0) / (w * 0.35), dy = (y - h / 2.0) / (h * 0.4);
                int v = dx * dx + dy * dy <= 1 ? shade : 30;
                pixels[y * w + x] = 0xFF000000 | v << 16 | (v * 4 / 5) << 8 | (v * 3 / 5);
            }
        }
        return bitmap(pixels, w, h);
    }

    private static Bitmap bitmap(int[] pixels, int w, int h) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }
}
