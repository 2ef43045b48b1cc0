/*
 * Carries the name of the image that was transferred to storage.
 */
package com.lormevio.accounting.busEvents;

/**
 * describe:图片转存成功的消息
 *
 */
public class ImageTransformEvent {

    public final String imageName;

    public ImageTransformEvent(String imageName) {
        this.imageName = imageName;
    }
}
