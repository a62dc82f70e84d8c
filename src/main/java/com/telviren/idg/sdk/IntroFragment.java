package com.telviren.idg.sdk;

/**
 * The full eKYC screen's name for the STANDARD face help (FaceHelpFragment); its listener is the
 * screen's ButtonListener.
 */
public class IntroFragment extends FaceHelpFragment {
}
