package com.telviren.idg.sdk;

/**
 * VnptIdentityActivity's STANDARD face help (FaceHelpFragment); its listener is the
 * screen's RetryCallback.
 */
public class IntroFragment extends FaceHelpFragment {
}
