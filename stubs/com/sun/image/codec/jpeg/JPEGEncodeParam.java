/*
 * Stand-in for the JDK's old JPEG codec (com.sun.image.codec.jpeg, dropped after Java 6): the
 * settings of a JPEGImageEncoder.
 */
package com.sun.image.codec.jpeg;

public class JPEGEncodeParam {
    /** from 0 (smallest file) to 1 (best picture) */
    float quality = 0.75f;

    JPEGEncodeParam() {
    }

    /**
     * @param quality from 0 to 1
     * @param forceBaseline ignored: javax.imageio writes baseline JPEG
     */
    public void setQuality(float quality, boolean forceBaseline) {
        this.quality = quality;
    }
}
