/*
 * Maps an integer chip type code to a display name. Any value up to 3 gives one shared name, each
 * value from 4 to 17 has its own name, and anything larger falls through to a generic label.
 */
package com.realsil.sdk.dfu.chip;

/**
 * get chip name by type.
 */
public abstract class ChipNames {

    public static String getChipName(int type) {
        // every type up to 3, negatives included, is a Bee1
        if (type <= 3) {
            return "Bee1";
        }
        // Only types above 3 reach this switch, so its cases start at 4.
        switch (type) {
            case 4:
                return "BBPro";
            case 5:
                return "Bee2";
            case 6:
                return "BBLite ANC";
            case 7:
                return "BBPro2";
            case 8:
                return "BBLite";
            case 9:
                return "SBee2";
            case 10:
                return "BBPro3";
            case 11:
                return "BB2";
            case 12:
                return "Bee3";
            case 13:
                return "BBLITE_2";
            case 14:
                return "BEE3_PRO";
            case 15:
                return "BEE4";
            case 16:
                return "BEE3_PLUS";
            case 17:
                return "BB2_PLUS";
            default:
                // Unmatched codes keep their number in the text, so type 18 gives "Unknown IC 18".
                return "Unknown IC " + type;
        }
    }
}
