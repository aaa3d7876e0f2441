/*
 * Holds a fixed table of ten integer ids for shared use.
 */
package com.alderia.photo.editor.hair.style;

public final class ColorIds {
    public static final int[] colorIds = {2130903093, 2130903313, 2130903315, 2130903352, 2130903439, 2130903469, 2130903472,
            2130903594, 2130903756, 2130903953};
}
