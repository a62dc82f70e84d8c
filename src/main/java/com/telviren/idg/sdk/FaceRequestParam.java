/*
 * Holds the face step's options for comparison and the mask check; checkFace reads each of them.
 */
package com.telviren.idg.sdk;

/**
 * What the face step asks of the server besides the liveness check (SDKSettings.faceRequestParam).
 */
public class FaceRequestParam {
    /** HASH_IMAGE_COMPARE: hash of an uploaded image the face is compared with (the card's front). */
    public String hashImageCompare = "";
    /** IS_ENABLE_COMPARE. */
    public boolean compareEnabled = true;
    /** IS_CHECK_MASKED_FACE. */
    public boolean checkMasked = false;

    /** The same request, compared with the given image hash instead. */
    public FaceRequestParam comparedWith(String hash) {
        // Makes a new object, so the shared SDKSettings.faceRequestParam keeps its own hash.
        FaceRequestParam copy = new FaceRequestParam();
        copy.hashImageCompare = hash;
        copy.compareEnabled = compareEnabled;
        copy.checkMasked = checkMasked;
        return copy;
    }
}
