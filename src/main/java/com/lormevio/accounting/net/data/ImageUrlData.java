package com.lormevio.accounting.net.data;

/**
 * Payload of the image address query; no caller reads its content.
 */
public class ImageUrlData {
}
