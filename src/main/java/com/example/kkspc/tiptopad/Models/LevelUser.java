package com.example.kkspc.tiptopad.Models;

/**
 * Named by the app but never read: it holds no fields.
 */
public class LevelUser {
}
