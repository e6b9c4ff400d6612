/*
 * Declares an empty public class, NonClass, with no fields or methods.
 */
package com.dc.angry.proto_converter;

public class NonClass {
}
