/*
 * Sets NONE to 0 and builds one IntValue(1) when the class loads.
 */
package app.config;

import shared.Marker;

import values.IntValue;

public final class Defaults implements Marker {
    public static final int NONE;

    static {
        NONE = 0;
        new IntValue(1);
    }
}
