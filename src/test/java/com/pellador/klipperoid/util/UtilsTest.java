/*
 * Checks Utils time, flip-bit, address and number conversions and the RetrofitClient URL check.
 */
package com.pellador.klipperoid.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pellador.klipperoid.network.RetrofitClient;

import org.junit.Test;

public class UtilsTest {

    @Test
    public void timeStringsDropFractionsAndDoNotWrapHours() {
        // 3725.9 s is cut to 3725 s, which is 1 h 2 min 5 s, and 90000 s gives 25 hours rather
        // than wrapping.
        assertEquals("01:02:05", Utils.getTimeStringFromDouble(3725.9));
        assertEquals("25:00:00", Utils.getTimeStringFromDouble(90000.0));
        assertEquals("", Utils.getTimeStringFromDouble(null));
    }

    @Test
    public void flipBitsKeepTheOtherAxis() {
        assertTrue(Utils.isFlipX(3) && Utils.isFlipY(3));
        assertFalse(Utils.isFlipX(2));
        assertEquals(3, Utils.setFlipX(true, 2));
        // Bit 1 is the X flip and bit 2 the Y flip; clearing X in 7 gives 2, so bits above Y are
        // not kept.
        assertEquals(2, Utils.setFlipX(false, 7));
        assertEquals(1, Utils.setFlipY(false, 3));
    }

    @Test
    public void addressesAndTargetTemperatures() {
        assertEquals("http://host/", Utils.getModifiedAddress(" HTTP://Host// "));
        // 210.7 is cut to 210, and text that is not wholly a number, such as 5 mm, gives 0.
        assertEquals(210, Utils.getIntTargetTemp("210.7"));
        assertEquals(0, Utils.getIntTargetTemp("hot"));
        assertEquals(0, Utils.getIntTargetTemp(null));
        assertEquals(0f, Utils.getFloatFromString("5 mm"), 0f);
    }

    @Test
    public void validUrlsNeedASchemeAndNoPathWithoutSlash() {
        assertTrue(RetrofitClient.isValidUrl("http://127.0.0.1:7125"));
        assertFalse(RetrofitClient.isValidUrl("127.0.0.1:7125"));
        assertFalse(RetrofitClient.isValidUrl("http://host/moonraker"));
    }
}
