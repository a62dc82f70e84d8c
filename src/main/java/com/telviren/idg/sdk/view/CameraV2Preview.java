/*
 * Holds camera frame sizes and a top offset, and derives from them the size of a box whose edges
 * lie at 14.5% and 75.5% of each side.
 */
package com.telviren.idg.sdk.view;

import android.graphics.Rect;
import android.util.Size;

public class CameraV2Preview {
    public static class Config {
        public final int cameraWidth;
        public final int cameraHeight;
        public final int topOffset;

        public Config(int cameraWidth, int cameraHeight, int topOffset) {
            this.cameraWidth = cameraWidth;
            this.cameraHeight = cameraHeight;
            this.topOffset = topOffset;
        }

        /**
         * Each edge is truncated to int before subtracting; a 1000x800 frame gives 755 - 145 = 610
         * wide and 604 - 116 = 488 high.
         */
        public Size getSmallOvalSize() {
            final Rect box = new Rect();
            box.left = (int)(cameraWidth  * 0.145f);
            box.top = (int)(cameraHeight * 0.145f);
            box.right = (int)(cameraWidth * 0.755f);
            box.bottom = (int)(cameraHeight * 0.755f);
            return new Size(box.width(), box.height());
        }
    }
}
