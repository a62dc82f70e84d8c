/*
 * Receives the oval capture's progress: guide messages as frames come in, and step results,
 * including failed attempts that bring the help back.
 */
package com.telviren.idg.sdk;

import ai.icenter.face3d.native_lib.Utils;

/**
 * What the oval capture (ADVANCED camera and face engine) reports while it runs: the engine's
 * guide message for each frame, the step reached, and the end of an attempt that failed
 * (onStepComplete with the engine's message, e.g. TIME_EXCEED), after which the help comes again.
 */
public interface Face3DCallback extends ProgressCallback {
    void onFaceGuideMessage(Utils.MESSAGE message);

    /**
     * Also called for a failed attempt, with the engine's message as result.
     */
    void onStepComplete(String result);
}
