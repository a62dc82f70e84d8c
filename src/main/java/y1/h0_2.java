package y1;

import android.graphics.ColorFilter;

import com.airbnb.lottie.LottieProperty;

/** Lottie's animatable property that the oval screen tints its animations through. */
public class h0_2 {
    /** LottieProperty.COLOR_FILTER: Lottie knows the property by this very object. */
    public static final ColorFilter K = LottieProperty.COLOR_FILTER;
}
