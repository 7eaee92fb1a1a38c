/*
 * Glide applies this transformation to a loaded bitmap. transform copies the pixels into an array,
 * blurs them with two calls to blurRowsTurned, and writes the result into a bitmap of the source's
 * size, taken from Glide's pool when one is free. Each pass blurs along rows and stores its output
 * transposed, so the second pass, called with width and height swapped, blurs the original columns
 * and lands back in the original layout.
 */
package com.app.popularmovies.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Blurs an image in plain Java: a box blur along the rows, then along the columns.
 */
public class BlurTransformation extends BitmapTransformation {

    private static final int RADIUS = 8;

    public BlurTransformation(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // Each pass reads one array while writing the other, so two buffers are needed; the second
        // pass writes back into pixels.
        int[] pixels = new int[width * height];
        int[] turned = new int[width * height];
        toTransform.getPixels(pixels, 0, width, 0, 0, width, height);
        blurRowsTurned(pixels, turned, width, height);
        blurRowsTurned(turned, pixels, height, width);
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /**
     * Averages each pixel with its neighbours in the row and writes the result turned a quarter,
     * so that a second call blurs the columns and turns the image back.
     */
    private static void blurRowsTurned(int[] in, int[] out, int width, int height) {
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int a = 0, r = 0, g = 0, b = 0, count = 0;
                // The window is clipped at the ends of the row, so count varies: with RADIUS 8 the
                // first pixel averages pixels 0 to 8 (count 9) and a pixel in the middle averages
                // 17 of them.
                for (int i = Math.max(0, x - RADIUS); i <= Math.min(width - 1, x + RADIUS); i++, count++) {
                    int pixel = in[y * width + i];
                    // The unsigned shift keeps alpha in 0..255; a signed shift would make it
                    // negative for any alpha of 128 or more.
                    a += pixel >>> 24;
                    r += (pixel >> 16) & 0xff;
                    g += (pixel >> 8) & 0xff;
                    b += pixel & 0xff;
                }
                out[x * height + y] = (a / count) << 24 | (r / count) << 16 | (g / count) << 8 | b / count;
            }
        }
    }

    @Override
    public String getId() {
        // Glide keys cached results by this id, so it includes the radius, and a different RADIUS
        // yields a different id.
        return "BlurTransformation(radius=" + RADIUS + ")";
    }
}
