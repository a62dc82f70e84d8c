/*
 * Receives the file paths the oval capture made, for upload and verification.
 */
package com.telviren.idg.sdk;

/** The oval capture's files: the near and far shots and the 3D scan ("" for one not made). */
public interface FaceVerifyCallback {
    void submitVerification(String nearPath, String farPath, String scanPath);
}
