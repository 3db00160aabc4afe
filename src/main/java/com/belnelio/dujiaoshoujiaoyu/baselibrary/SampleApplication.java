/*
 * Declares an empty class with no fields or methods.
 */
package com.belnelio.dujiaoshoujiaoyu.baselibrary;

public class SampleApplication {
}
