/*
 * Drives the portrait face-oval overlay drawn over the camera fragment held in the cameraContainer
 * slot. onViewCreated binds and styles the views from SDKSettings, then onViewsInitialized picks
 * up the camera's liveness presenter. onResume subscribes to the session's camera-config stream,
 * and applyCameraConfig handles each config once the view lifecycle reaches ON_START. It sizes the
 * oval, the Lottie ovals and the gradient bands around the camera, and fades the cover out once
 * per view. setStep moves the overlay through the far (0), near (1) and done (2) stages and
 * records them in SDKSettings, while showFeedbackMessage turns face-distance messages into
 * guidance text. currentStep is the shared state that onResume and applyCameraConfig redraw from.
 */
package com.telviren.idg.sdk.fragment3d;

import ai.icenter.face3d.native_lib.Utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Size;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.text.HtmlCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.RenderMode;
import com.airbnb.lottie.model.KeyPath;
import com.telviren.idg.sdk.AdvancedCameraFragment;
import com.telviren.idg.sdk.BaseEkycFragment;
import com.telviren.idg.sdk.EkycSession;
import com.telviren.idg.sdk.FaceCaptureCallback;
import com.telviren.idg.sdk.FaceCaptureFragment;
import com.telviren.idg.sdk.LivenessPresenter;
import com.telviren.idg.sdk.ScreenUtils;
import com.telviren.idg.sdk.utils.EkycUtils;
import com.telviren.idg.sdk.utils.SDKEnum;
import com.telviren.idg.sdk.utils.SDKSettings;
import com.telviren.idg.sdk.utils.StringUtils;
import com.telviren.idg.sdk.view.CameraV2Preview;
import com.telviren.idg.sdk.widget.EkycFaceOvalView;
import com.telviren.idg.sdk.widget.EkycToolbar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import vnpt.it3.econtract.R;

public class PortraitOvalFragment extends BaseEkycFragment {

    /**
     * The far stage and the starting value of currentStep; setStep handles the near and done
     * stages as the literals 1 and 2.
     */
    public static final int STEP_NONE = 0;

    public LivenessPresenter livenessPresenter;
    public FaceAuthPresenter presenter;

    public LottieAnimationView feedbackAnim;
    public LottieAnimationView smallOvalAnim;
    public LottieAnimationView largeOvalAnim;
    public FrameLayout feedbackLayout;

    public ImageView textureBottom;
    public EkycFaceOvalView faceOvalView;
    public View middleLayout;
    public View coverView;
    public TextView feedbackText;
    public TextView supportText;
    public ImageView switchCameraButton;
    public EkycToolbar toolbar;
    public ImageView logoView;

    public View bgGradientTop;
    public View bgGradientBottom;
    public View bgGradientLeft;
    public View bgGradientRight;

    /**
     * Guards the cover fade: applyCameraConfig sets it the first time a config is applied and
     * onDestroyView resets it.
     */
    public final AtomicBoolean introShown = new AtomicBoolean(false);
    /**
     * Last step accepted by setStep. onDestroyView does not reset it, so a recreated view draws
     * the oval for the step reached before.
     */
    public final AtomicInteger currentStep = new AtomicInteger(STEP_NONE);
    /**
     * Holds the camera-config subscription added in onResume; onPause clears it and onDestroyView
     * disposes it.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * One shared Runnable, because removeCallbacks matches by identity: step 2 can only cancel the
     * delayed reshow posted by step 1 if both use this same instance.
     */
    private final Runnable showFeedbackLater = this::showFeedback;

    /**
     * Set by the face screens as on the photo overlay. Once the cover has faded (the camera is open
     * and the oval sized to it) the capture is started through captureListener; the oval hands on
     * no picture of its own, the camera hands on its shots.
     */
    public FaceCaptureFragment.Listener captureListener;
    public FaceCaptureCallback resultListener;

    /**
     * Takes the presenters of the camera under the oval for the switch camera and support
     * buttons.
     */
    @Override
    public void onViewsInitialized() {
        // The camera fragment is looked up in the host's container. If it is not an
        // AdvancedCameraFragment, livenessPresenter keeps its earlier value, and FaceAuthPresenter
        // is still built with it.
        Fragment camera = requireFragmentManager().findFragmentById(R.id.cameraContainer);
        if (camera instanceof AdvancedCameraFragment) {
            livenessPresenter = ((AdvancedCameraFragment) camera).livenessPresenter;
        }
        // A new presenter is built each time this runs, that is, on every onViewCreated.
        presenter = new FaceAuthPresenter(requireActivity(), livenessPresenter);
    }

    private void onSwitchCameraClick(View view) {
        // Null when no AdvancedCameraFragment was found, in which case the tap does nothing.
        if (livenessPresenter != null) {
            livenessPresenter.switchCamera();
        }
    }

    private void onToolbarBackClick(View view) {
        requireActivity().onBackPressed();
    }

    private void onSupportClick(View view) {
        if (presenter != null) {
            // The global flag is set only when a presenter exists to open support.
            SDKSettings.supportRequested = true;
            presenter.openSupport("");
        }
    }

    /**
     * Only restores opacity; showFeedbackMessage is what makes the layout visible.
     */
    private void showFeedback() {
        if (feedbackLayout != null) {
            feedbackLayout.setAlpha(1f);
        }
    }

    @Override
    public void onPause() {
        // Drops listeners on the oval's animator set, such as the one step 1 adds, so their
        // callbacks stop driving the small oval while the fragment is paused.
        faceOvalView.animatorSet.removeAllListeners();
        // onResume subscribes to the camera configs again.
        disposables.clear();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getHostActivity() != null) {
            EkycSession session = getHostActivity().session;
            if (session != null) {
                // Each emitted config reaches applyCameraConfig on the main thread; a config
                // emitted while paused is not received, since onPause cleared the subscription.
                disposables.add(session.cameraConfigSubject
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::applyCameraConfig));
            }
        }
        if (faceOvalView != null) {
            // Redraws the oval for the stored step after a pause, before any new config arrives.
            faceOvalView.setOvalState(currentStep.get(), false, null);
        }
    }

    /**
     * Returns without storing the step when the fragment is detached or its views are gone, so a
     * step requested then is lost; onResume and applyCameraConfig only reapply the last stored step.
     * Values other than 0, 1 and 2 are stored but change nothing on screen.
     */
    public void setStep(int step) {
        if (!EkycUtils.isAttached(this) || feedbackLayout == null || faceOvalView == null) return;

        currentStep.set(step);

        // Going back to the far stage hides both Lottie ovals; the oval view itself is redrawn
        // with animation.
        if (step == STEP_NONE) {
            smallOvalAnim.setVisibility(View.GONE);
            largeOvalAnim.setVisibility(View.GONE);
            faceOvalView.setOvalState(STEP_NONE, true, null);
        } else if (step == 1) {
            // In FACE_FULL mode the small oval animation is tied to the oval view's animator: it
            // starts when that animator starts and is hidden on cancel or end. In any other mode
            // it plays at once and is left showing.
            if (SDKSettings.modeVersionFaceOval == SDKEnum.ModeVersionFaceOval.FACE_FULL.getValue()) {
                faceOvalView.setOvalState(1, true, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        smallOvalAnim.setVisibility(View.VISIBLE);
                        smallOvalAnim.playAnimation();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        smallOvalAnim.cancelAnimation();
                        smallOvalAnim.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        smallOvalAnim.cancelAnimation();
                        smallOvalAnim.setVisibility(View.GONE);
                    }
                });
            } else {
                smallOvalAnim.setVisibility(View.VISIBLE);
                smallOvalAnim.playAnimation();
            }

            // Both globals now name the near-face stage, replacing the far-face values set in
            // onViewCreated.
            SDKSettings.currentStepId = SDKEnum.StepIdEnum.CHECK_OVAL_NEAR.getValue();
            SDKSettings.lastStep = SDKEnum.LastStepEnum.Authen_Near_Face.getValue();

            // Hide the feedback while the near oval appears, then show it again
            feedbackLayout.setAlpha(0f);
            // Runs about 2000 ms later, possibly after onDestroyView nulled feedbackLayout, which is why
            // showFeedback checks for null. A run still pending when step 2 hides the feedback
            // is taken back there.
            feedbackLayout.postDelayed(showFeedbackLater, 2000);

        } else if (step == 2) {
            // Only the step id changes here; lastStep keeps the near-face value from step 1.
            SDKSettings.currentStepId = SDKEnum.StepIdEnum.DONE_OVAL.getValue();

            // Cancels a reshow still pending from step 1, so the feedback stays hidden under the
            // large oval animation.
            feedbackLayout.removeCallbacks(showFeedbackLater);
            feedbackLayout.setAlpha(0f);

            largeOvalAnim.setVisibility(View.VISIBLE);
            largeOvalAnim.playAnimation();
        }
    }


    public void showFeedbackMessage(Utils.MESSAGE message) {
        // A call while detached or after the views are released is dropped.
        if (!EkycUtils.isAttached(this) || feedbackLayout == null || feedbackText == null) return;

        // Every branch makes the layout visible; for example TOO_FAR shows the move-closer text,
        // and any message not listed falls to the frame-your-face text. The layout may still be
        // transparent after setStep set its alpha to 0.
        switch (message) {
            case TOO_NEAR:
                feedbackLayout.setVisibility(View.VISIBLE);
                feedbackText.setText(getResources().getString(R.string.ekyc_feedback_move_face_away));
                break;
            case TOO_FAR:
                feedbackLayout.setVisibility(View.VISIBLE);
                feedbackText.setText(getResources().getString(R.string.ekyc_feedback_move_face_closer));
                break;
            case FIT:
                feedbackLayout.setVisibility(View.VISIBLE);
                feedbackText.setText(getResources().getString(R.string.ekyc_feedback_hold_steady));
                break;
            case MANY_FACES:
                feedbackLayout.setVisibility(View.VISIBLE);
                feedbackText.setText(getResources().getString(R.string.ekyc_feedback_many_faces));
                break;
            default:
                feedbackLayout.setVisibility(View.VISIBLE);
                feedbackText.setText(getResources().getString(R.string.ekyc_feedback_frame_your_face));
                break;
        }
    }

    /**
     * Called on the main thread through the subscription made in onResume.
     */
    public final void applyCameraConfig(final CameraV2Preview.Config cameraConfig) {
        // Layout work waits for ON_START. The observer calls removeObserver before reading the
        // config, so a null config also ends its work.
        getViewLifecycleOwner().getLifecycle().addObserver(new LifecycleObserver() {
            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            public void onStart() {
                getViewLifecycleOwner().getLifecycle().removeObserver(this);
                if (cameraConfig != null) {
                    // Set kích thước overlay khớp với camera hiện tại
                    final View content = faceOvalView;
                    if (content != null) {
                        final ViewGroup.LayoutParams params = content.getLayoutParams();
                        // The overlay takes the camera preview's exact pixel size so the oval
                        // lines up with the picture.
                        params.width = cameraConfig.cameraWidth;
                        params.height = cameraConfig.cameraHeight;

                        if (smallOvalAnim != null) {
                            // The small oval takes the config's own small-oval size, while the
                            // large oval below covers the whole camera area.
                            Size smallOvalSize = cameraConfig.getSmallOvalSize();
                            final ViewGroup.LayoutParams animParams = smallOvalAnim.getLayoutParams();
                            animParams.width = smallOvalSize.getWidth();
                            animParams.height = smallOvalSize.getHeight();
                            smallOvalAnim.setLayoutParams(animParams);
                        }

                        if (largeOvalAnim != null) {
                            final ViewGroup.LayoutParams animParams = largeOvalAnim.getLayoutParams();
                            animParams.width = cameraConfig.cameraWidth;
                            animParams.height = cameraConfig.cameraHeight;
                            largeOvalAnim.setLayoutParams(animParams);
                        }

                        content.setLayoutParams(params);
                        faceOvalView.setVisibility(View.VISIBLE);
                        // Reapplies the stored step with false and no listener, the same way onResume
                        // does, whereas setStep passes true.
                        faceOvalView.setOvalState(currentStep.get(), false, null);
                    }

                    if (getContext() != null) {
                        final int cameraWidth = cameraConfig.cameraWidth;
                        final int cameraHeight = cameraConfig.cameraHeight;
                        // For example, a 1080 px wide screen with a 900 px camera gives 90 to each
                        // of the left and right bands.
                        final int horizontalBorderWidth = (ScreenUtils.getScreenWidth(getContext()) - cameraWidth) / 2;
                        final int offset = cameraConfig.topOffset;

                        if (bgGradientLeft != null) {
                            ViewGroup.LayoutParams leftParams = bgGradientLeft.getLayoutParams();
                            leftParams.width = horizontalBorderWidth;
                            bgGradientLeft.requestLayout();
                        }

                        if (bgGradientRight != null) {
                            ViewGroup.LayoutParams rightParams = bgGradientRight.getLayoutParams();
                            rightParams.width = horizontalBorderWidth;
                            bgGradientRight.requestLayout();
                        }

                        // Screen height comes from the default display, while the band width above
                        // uses ScreenUtils.
                        final Display display = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                        final Point screenSize = new Point();
                        display.getSize(screenSize);
                        final int screenHeight = screenSize.y;
                        // For example, a 2000 px screen, a 1200 px camera and a 200 px top offset
                        // give a 600 px bottom band.
                        final int bottomHeight = screenHeight - cameraHeight - offset;

                        // Top band, camera area (top margin equal to the offset) and bottom band
                        // stack to fill the screen height: 200 + 1200 + 600 = 2000 in the example
                        // above.
                        ViewGroup.LayoutParams topParams = bgGradientTop.getLayoutParams();
                        topParams.height = offset;
                        bgGradientTop.setLayoutParams(topParams);
                        bgGradientTop.requestLayout();

                        ConstraintLayout.LayoutParams cameraContainerLayoutParams = (ConstraintLayout.LayoutParams) middleLayout.getLayoutParams();

                        cameraContainerLayoutParams.height = cameraHeight;
                        cameraContainerLayoutParams.topMargin = offset;
                        middleLayout.setLayoutParams(cameraContainerLayoutParams);
                        middleLayout.requestLayout();

                        ViewGroup.LayoutParams bottomParams = bgGradientBottom.getLayoutParams();
                        bottomParams.height = bottomHeight;
                        bgGradientBottom.setLayoutParams(bottomParams);
                        bgGradientBottom.requestLayout();

                        // Negative bottom heights are clamped to 0 for the texture.
                        textureBottom.getLayoutParams().height = Math.max(bottomHeight, 0);
                        textureBottom.requestLayout();

                        ConstraintLayout.LayoutParams logoLayoutParams = (ConstraintLayout.LayoutParams) logoView.getLayoutParams();
                        // The logo margin is a fixed 44 dp, whatever the camera config is.
                        logoLayoutParams.bottomMargin = EkycUtils.dpToPx(44);
                        logoView.setLayoutParams(logoLayoutParams);
                        logoView.requestLayout();

                        // The cover fades out only once per view. onDestroyView clears the flag, so a new
                        // view fades in again.
                        if (!introShown.get()) {
                            introShown.set(true);
                            coverView.setAlpha(1f);
                            coverView.setVisibility(View.VISIBLE);
                            // The 500 ms fade runs only on the first applied config;
                            // CoverFadeListener is given this fragment for when the fade ends.
                            coverView.animate().alpha(0f).setDuration(500).setListener(
                                    new CoverFadeListener(PortraitOvalFragment.this));
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Each new view starts at the far-face stage in the globals, whatever currentStep holds.
        SDKSettings.currentStepId = SDKEnum.StepIdEnum.CHECK_OVAL_FAR.getValue();

        SDKSettings.lastStep = SDKEnum.LastStepEnum.Authen_Far_Face.getValue();

        faceOvalView = view.findViewById(R.id.animationScan);
        faceOvalView.setVisibility(View.GONE);

        feedbackAnim = view.findViewById(R.id.animationFeedback);
        smallOvalAnim = view.findViewById(R.id.animationSmallOval);
        // Software rendering, and playback limited to frames 0 to 20.
        smallOvalAnim.setRenderMode(RenderMode.SOFTWARE);
        smallOvalAnim.setMinAndMaxFrame(0, 20);
        smallOvalAnim.setVisibility(View.GONE);

        largeOvalAnim = view.findViewById(R.id.animationLargeOval);
        largeOvalAnim.setRenderMode(RenderMode.SOFTWARE);
        largeOvalAnim.setMinAndMaxFrame(0, 20);
        largeOvalAnim.setVisibility(View.GONE);

        // The "**" key path matches every layer. The lambda reads SDKSettings.ovalAnimationColor
        // each time Lottie resolves the filter, so the color is not fixed at setup.
        feedbackAnim.addValueCallback(new KeyPath("**"), LottieProperty.COLOR_FILTER, frameInfo ->
                new PorterDuffColorFilter(SDKSettings.ovalAnimationColor, PorterDuff.Mode.SRC_ATOP));
        smallOvalAnim.addValueCallback(new KeyPath("**"), LottieProperty.COLOR_FILTER, frameInfo ->
                new PorterDuffColorFilter(SDKSettings.ovalAnimationColor, PorterDuff.Mode.SRC_ATOP));
        largeOvalAnim.addValueCallback(new KeyPath("**"), LottieProperty.COLOR_FILTER, frameInfo ->
                new PorterDuffColorFilter(SDKSettings.ovalAnimationColor, PorterDuff.Mode.SRC_ATOP));

        middleLayout = view.findViewById(R.id.rlMiddle);
        feedbackLayout = view.findViewById(R.id.rlFeedback);
        coverView = view.findViewById(R.id.viewCover);
        feedbackText = view.findViewById(R.id.txtFeedback);
        supportText = view.findViewById(R.id.tvShowDialogSupport);
        supportText.setVisibility(SDKSettings.hideSupportButton ? View.INVISIBLE : View.VISIBLE);

        textureBottom = view.findViewById(R.id.imgTextureBottom);
        toolbar = view.findViewById(R.id.toolbar);
        logoView = view.findViewById(R.id.imgLogo);
        switchCameraButton = view.findViewById(R.id.btnSwitchCamera);
        switchCameraButton.setVisibility(SDKSettings.showSwitchCamera ? View.VISIBLE : View.GONE);
        switchCameraButton.setImageTintList(ColorStateList.valueOf(SDKSettings.switchCameraTintColor));
        switchCameraButton.setOnClickListener(this::onSwitchCameraClick);

        bgGradientTop = view.findViewById(R.id.viewBgGradientTop);
        bgGradientBottom = view.findViewById(R.id.viewBgGradientBottom);
        bgGradientLeft = view.findViewById(R.id.viewBgGradientLeft);
        bgGradientRight = view.findViewById(R.id.viewBgGradientRight);

        final ImageView iBetaLogo = view.findViewById(R.id.logoIBeta);
        final int currentMode = SDKSettings.modeCheckLivenessFace;
        final boolean isForceShowIcon = !SDKSettings.hideIBetaLogo;
        // The iBeta logo is shown only in iBETA liveness mode with hideIBetaLogo false; otherwise
        // it keeps its layout visibility.
        if (currentMode == SDKEnum.ModeCheckLiveNessFace.iBETA.getValue() && isForceShowIcon)
            iBetaLogo.setVisibility(View.VISIBLE);

        final RelativeLayout.LayoutParams cameraSwitchLayoutParams = (RelativeLayout.LayoutParams) switchCameraButton.getLayoutParams();

        // The switch button sits above the iBeta logo when that is visible, otherwise above the
        // support text.
        if (iBetaLogo.getVisibility() == View.VISIBLE) {
            cameraSwitchLayoutParams.addRule(RelativeLayout.ABOVE, R.id.logoIBeta);
        } else {
            cameraSwitchLayoutParams.addRule(RelativeLayout.ABOVE, R.id.tvShowDialogSupport);
        }

        switchCameraButton.setLayoutParams(cameraSwitchLayoutParams);

        // bringToFront moves a view to the top of its parent's drawing order, so views raised
        // later, such as the feedback above the cover, draw over earlier ones.
        coverView.bringToFront();
        feedbackLayout.bringToFront();
        feedbackText.bringToFront();
        feedbackText.setTextColor(SDKSettings.feedbackTextColor);

        smallOvalAnim.setVisibility(View.GONE);
        largeOvalAnim.setVisibility(View.GONE);

        // Clears leftover oval listeners and leaves exactly one SmallOvalAnimListener on the small
        // oval.
        faceOvalView.animatorSet.removeAllListeners();
        smallOvalAnim.removeAllAnimatorListeners();
        smallOvalAnim.addAnimatorListener(new SmallOvalAnimListener(this));

        toolbar.setText(HtmlCompat.fromHtml(getString(R.string.ekyc_face_authen), Html.FROM_HTML_MODE_COMPACT));
        // The flags overload of Html.fromHtml exists only from API 24; older devices use the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            supportText.setText(Html.fromHtml(getString(R.string.ekyc_support), Html.FROM_HTML_MODE_COMPACT));
        } else {
            supportText.setText(Html.fromHtml(getString(R.string.ekyc_support)));
        }

        logoView.setVisibility(SDKSettings.showLogo ? View.VISIBLE : View.GONE);
        if (!StringUtils.isEmpty(SDKSettings.logoPath)) {
            EkycUtils.loadImage(logoView, getContext(), SDKSettings.logoPath);
        }

        // The bottom texture starts hidden; applyCameraConfig only sizes it.
        textureBottom.setVisibility(View.INVISIBLE);

        toolbar.setOnClickListener(this::onToolbarBackClick);

        supportText.bringToFront();
        supportText.setOnClickListener(this::onSupportClick);

        // Runs last, after every view is bound, so the presenters can be wired to a complete view.
        onViewsInitialized();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ekyc_fragment_portrait_oval, container, false);
    }

    @Override
    public void onDestroyView() {
        // Reset so the cover fades again on the next view.
        introShown.set(false);
        // Unlike the clear in onPause, dispose also ends the composite itself, not just its
        // current subscriptions.
        disposables.dispose();

        super.onDestroyView();
        onViewsReleased();

        // setStep and showFeedbackMessage check some of these for null, so late calls after this
        // point return early.
        switchCameraButton = null;
        logoView = null;
        faceOvalView = null;
        feedbackAnim = null;
        textureBottom = null;
        middleLayout = null;
        feedbackLayout = null;
        toolbar = null;
    }
}
