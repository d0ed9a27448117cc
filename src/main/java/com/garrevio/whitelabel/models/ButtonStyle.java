/*
 * Maps a style string to white or black: "whiteOutline" and "white" become white, and anything
 * else, "black" included, becomes black.
 */
package com.garrevio.whitelabel.models;

public enum ButtonStyle {

    white,
    black;

    public static ButtonStyle fromString(String value) {
        // A null value throws a NullPointerException from the string switch.
        switch (value) {
            case "whiteOutline":
            case "white":
                return white;
            case "black":
                return black;
            default:
                return black;
        }
    }



}
