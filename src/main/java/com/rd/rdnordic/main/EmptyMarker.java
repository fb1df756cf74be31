/*
 * Declares an empty public class with no fields or methods.
 */
package com.rd.rdnordic.main;

public class EmptyMarker {
}
