/*
 * Declares an empty public class with no fields, methods or behavior.
 */
package com.lanritia.sport.entity;

public class PicList {
}
