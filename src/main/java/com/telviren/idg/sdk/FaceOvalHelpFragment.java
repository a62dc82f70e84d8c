/*
 * Shows the ADVANCED face help with its video and the shared toolbar and start button. The video
 * starts in onResume, pauses in onPause and is stopped and released in onDestroyView. Tapping
 * start calls listener.onRetry to bring up the camera and the oval.
 */
package com.telviren.idg.sdk;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.telviren.idg.sdk.utils.SDKEnum;

import vnpt.it3.econtract.R;

/**
 * ADVANCED face help (HELP_V1 and DEFAULT): the help video, played once, and a start button that
 * shows the camera and the oval (listener.onRetry).
 */
public class FaceOvalHelpFragment extends BaseEkycFragment {
    public RetryCallback listener;
    public VideoView videoView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ekyc_fragment_face_oval_help, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FaceHelpFragment.bindHelp(this, view, R.string.ekyc_face_oval_help_title, () -> {
            if (listener != null) listener.onRetry();
        });
        videoView = view.findViewById(R.id.faceHelpVideo);
        // Addresses the raw video through an android.resource URI built from the package name and
        // its resource id.
        videoView.setVideoURI(Uri.parse("android.resource://" + requireContext().getPackageName()
                + "/" + R.raw.ekyc_help_video_face));
    }

    @Override
    public void onResume() {
        super.onResume();
        FaceHelpFragment.enterStep(SDKEnum.LastStepEnum.Help_Oval, SDKEnum.StepIdEnum.HELP_OVAL);
        // After a pause, start continues from where the video stopped; no looping is set, so it
        // ends after one play.
        videoView.start();
    }

    @Override
    public void onPause() {
        videoView.pause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        videoView.stopPlayback();
        // Dropping the reference lets the VideoView be collected with the destroyed view.
        videoView = null;
        super.onDestroyView();
    }
}
