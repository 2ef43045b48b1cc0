/*
 * Empty class with no fields or methods, usable only as a type.
 */
package com.belnorex.yyad.otherdata;

public class SearchMaterial {
}
