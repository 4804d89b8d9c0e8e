/*
 * Checks two Tools helpers directly. One encodes a bitmap as PNG bytes, and the other builds a
 * transaction string from a type and the current time.
 */
package com.valvitia.restaurant.merge.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

    @Test
    public void bmpToByteArrayGivesPngAndRecyclesOnlyWhenAsked() {
        // A 3×2 bitmap is encoded. The bytes must start with the PNG signature, 0x89 then "PNG",
        // and must decode back to width 3. With false the bitmap stays usable, and with true it is
        // recycled.
        Bitmap kept = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
        byte[] png = Tools.bmpToByteArray(kept, false);
        assertFalse(kept.isRecycled());
        assertEquals((byte) 0x89, png[0]);
        assertEquals("PNG", new String(png, 1, 3));
        assertEquals(3, BitmapFactory.decodeByteArray(png, 0, png.length).getWidth());

        Bitmap recycled = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
        Tools.bmpToByteArray(recycled, true);
        assertTrue(recycled.isRecycled());
    }

    @Test
    public void buildTransactionPutsTheTypeBeforeTheMilliseconds() {
        // The result is bracketed between two clock readings. For example, "img" followed by a
        // millisecond count parses back from index 3 and falls within the bracket. A null type
        // must leave digits only, with no "null" text.
        long before = System.currentTimeMillis();
        String img = Tools.buildTransaction("img");
        String bare = Tools.buildTransaction(null);
        long after = System.currentTimeMillis();
        assertTrue(img.startsWith("img"));
        long stamp = Long.parseLong(img.substring(3));
        assertTrue(stamp >= before && stamp <= after);
        assertTrue(bare.matches("\\d+"));
    }
}
