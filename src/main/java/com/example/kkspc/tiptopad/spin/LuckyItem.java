/*
 * Plain data holder grouping one item's colour, text and icon values.
 */
package com.example.kkspc.tiptopad.spin;

public class LuckyItem {

    public int color;

    public String text;

    public int icon;

}
