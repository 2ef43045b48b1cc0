/*
 * Pairs a bitmap with an integer index, both public and mutable.
 */
package com.lormevio.accounting.jz.ocr;

import android.graphics.Bitmap;

public class ImagePiece {
    public int index = 0;
    public Bitmap bitmap = null;
}
