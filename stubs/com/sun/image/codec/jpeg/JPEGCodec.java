/*
 * Stand-in for the JDK's old JPEG codec (com.sun.image.codec.jpeg, dropped after Java 6), with the
 * members that coined.utils.ImageUtils calls; the encoding is done by javax.imageio.
 */
package com.sun.image.codec.jpeg;

import java.io.OutputStream;

public class JPEGCodec {

    private JPEGCodec() {
    }

    /**
     * @return an encoder that writes JPEG to the given stream
     */
    public static JPEGImageEncoder createJPEGEncoder(OutputStream dest) {
        return new JPEGImageEncoder(dest);
    }
}
