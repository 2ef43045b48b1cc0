package com.lormevio.accounting.net.data;

/**
 * Payload of the avatar upload; no caller reads its content.
 */
public class UploadHeadImgRes {
}
