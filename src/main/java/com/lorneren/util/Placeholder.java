/*
 * Declares an empty public class with no fields or methods.
 */
package com.lorneren.util;

public class Placeholder {
}
