/*
 * Adds nothing, so it behaves exactly like Technologytab.
 */
package com.example.kkspc.tiptopad.Fragment.newstabs;

public class Heathtab extends Technologytab {
}
