package com.example.kkspc.tiptopad.Responce;

/**
 * Named only by ApiInterfacenew; the app reads none of its fields.
 */
public class ValuesResponce {
}
