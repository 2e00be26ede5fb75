/*
 * The constructor settles the barcode format and keeps the data; encodeAsBitmap then has ZXing's
 * MultiFormatWriter build a BitMatrix and paints it into an ARGB bitmap, one matrix cell per
 * pixel. So a change of format or size has to happen before encoding.
 */
package com.zaldalor.punchorello.staging.qrcode;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.EnumMap;
import java.util.Map;

/**
 * Draws a square barcode bitmap of the given size with ZXing, encoding the data as it is. A format
 * that is not a BarcodeFormat name falls back to QR_CODE.
 */
public class QrCodeEncoder {
    private static final int WHITE = 0xFFFFFFFF;
    private static final int BLACK = 0xFF000000;

    private final int dimension;
    private String contents;
    private BarcodeFormat format;

    public QrCodeEncoder(String data, Bundle bundle, String type, String format, int dimension) {
        this.dimension = dimension;
        try {
            // valueOf throws IllegalArgumentException for an unknown name and NullPointerException
            // for null. Both are RuntimeExceptions, so either one leads to QR_CODE.
            this.format = BarcodeFormat.valueOf(format);
        } catch (RuntimeException e) {
            this.format = BarcodeFormat.QR_CODE;
        }
        contents = data;
    }

    /**
     * Returns null when there is nothing to encode.
     */
    public Bitmap encodeAsBitmap() throws WriterException {
        if (contents == null || contents.length() == 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
        // Any character above 0xFF, such as '€' (0x20AC), sets the UTF-8 hint. Text like "café"
        // ('é' is 0xE9) stays on ZXing's default character set.
        for (int i = 0; i < contents.length(); i++) {
            if (contents.charAt(i) > 0xFF) {
                hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
                break;
            }
        }
        BitMatrix matrix = new MultiFormatWriter().encode(contents, format, dimension, dimension, hints);
        // The bitmap is sized from the matrix rather than from dimension, so whatever size ZXing
        // returns is drawn in full.
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Pixels are stored row by row: with width 200, cell (3, 2) lands at 2*200+3 =
                // 403.
                pixels[y * width + x] = matrix.get(x, y) ? BLACK : WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The stride equals width because the pixel array has no padding between rows.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
