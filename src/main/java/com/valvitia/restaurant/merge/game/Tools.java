/*
 * Two static helpers: one turns a bitmap into PNG bytes, the other builds a transaction id with a
 * timestamp suffix.
 */
package com.valvitia.restaurant.merge.game;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class Tools {

    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so quality 100 is ignored; compression runs before the optional
        // recycle, which would leave the bitmap unusable.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String buildTransaction(final String type) {
        // By precedence this is null ? millis : type + millis, so "img" gives "img" followed by
        // the millisecond digits.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type
                + System.currentTimeMillis();
    }
}
