package com.example.kkspc.tiptopad.Fragment.newstabs;

/**
 * Shows the same bundled news as Technologytab.
 */
public class Bussinesstab extends Technologytab {
}
