// Small working replacement of the TakePhoto library (not served by any reachable registry).
package org.devio.takephoto.compress;

import java.io.Serializable;

public class CompressConfig implements Serializable {
    /** The longest side, in pixels. */
    private int maxPixel = 1200;
    /** The largest JPEG, in bytes. */
    private int maxSize = 100 * 1024;

    public int getMaxPixel() {
        return maxPixel;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public static class Builder {
        private final CompressConfig config = new CompressConfig();

        public Builder setMaxPixel(int maxPixel) {
            config.maxPixel = maxPixel;
            return this;
        }

        public Builder setMaxSize(int maxSize) {
            config.maxSize = maxSize;
            return this;
        }

        public CompressConfig create() {
            return config;
        }
    }
}
