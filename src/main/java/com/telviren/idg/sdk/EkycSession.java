package com.telviren.idg.sdk;

import com.telviren.idg.sdk.view.CameraV2Preview;

import io.reactivex.subjects.BehaviorSubject;

/** What the fragments of one eKYC screen share (BaseOcrActivity.session). */
public class EkycSession {
    /** The camera preview's size, published by the camera fragment once it is known. */
    public final BehaviorSubject<CameraV2Preview.Config> cameraConfigSubject = BehaviorSubject.create();
}
