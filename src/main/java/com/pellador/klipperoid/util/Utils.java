/*
 * Static helpers for a client UI: formatting a seconds value as hh:mm:ss, parsing strings to
 * numbers with a zero fallback, normalizing an address string, tinting menu icons, and reading or
 * writing two flip flags packed in the low bits of an int. The methods share no state and can be
 * called in any order.
 */
package com.pellador.klipperoid.util;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;

public class Utils {
    public static String getTimeStringFromDouble(Double printTime) {
        if(printTime == null) return "";
        try {
            // Fractions are truncated, so 3725.9 becomes 3725, which gives 1 hour, 2 minutes and 5
            // seconds, or "01:02:05".
            int value = (int) printTime.doubleValue();
            int hours = value / 3600;
            int minutes = (value % 3600) / 60;
            int seconds = value % 60;
            return String.format("%02d:%02d:%02d", hours, minutes, seconds);
        }
        catch (Exception exception) {
            return "";
        }
    }

    public static float getFloatFromString(String value) {
        if(value == null) return 0;
        try {
            return Float.parseFloat(value);
        }
        catch (Exception exception) {
            return 0;
        }
    }

    public static String getModifiedAddress(String value) {
        String moddedAddress = value.trim().toLowerCase();
        // Only one trailing slash is removed, so " Host/ " becomes "host".
        if(moddedAddress.endsWith("/")) moddedAddress = moddedAddress.substring(0, moddedAddress.length()-1);
        return moddedAddress;
    }

    public static void menuIconColor(MenuItem item, int color) {
        if(item != null) {
            Drawable drawable = item.getIcon();
            if (drawable != null) {
                // Mutating first gives this icon its own drawable state, so the tint does not
                // spread to other users of the same resource.
                drawable.mutate();
                drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            }
        }
    }

    public static void menuIconResourceColor(MenuItem item, int resourceID, int color) {
        if(item != null) {
            item.setIcon(resourceID);
            Drawable drawable = item.getIcon();
            if (drawable != null) {
                drawable.mutate();
                drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            }
        }
    }

    public static int getIntTargetTemp(String tempStr) {
        try {
            if(tempStr != null) {
                double doubleFromString = Double.parseDouble(tempStr);
                // Truncates toward zero, so "215.7" gives 215.
                return Double.valueOf(doubleFromString).intValue();
            }
        }
        catch (Throwable ignored) {

        }
        return 0;
    }

    //Flip Bits
    public static boolean isFlipX(int value) {
        // Bit 0 holds the X flip and bit 1 the Y flip.
        return ((byte)value & 0b00000001) == 1;
    }
    public static boolean isFlipY(int value) {
        return ((byte)value & 0b00000010) == 2;
    }

    public static int setFlipX(boolean newFlip, int value) {
        if(newFlip) return (byte)value | 0b00000001;
        // Clearing keeps only the other flag's bit, so value 3 gives 2.
        return (byte)value & 0b00000010;
    }

    public static int setFlipY(boolean newFlip, int value) {
        if(newFlip) return (byte)value | 0b00000010;
        return (byte)value & 0b00000001;
    }
}
