package ekyc;

import vnpt.it3.econtract.R;

/** R.styleable entries of the guide widgets. */
public class Styleables {
    public static final int[] EkycBasicGuideDrawable = R.styleable.EkycBasicGuideDrawable;
    public static final int EkycBasicGuideDrawable_android_src = R.styleable.EkycBasicGuideDrawable_android_src;
    public static final int EkycBasicGuideDrawable_android_text = R.styleable.EkycBasicGuideDrawable_android_text;
    public static final int EkycBasicGuideDrawable_android_textAppearance = R.styleable.EkycBasicGuideDrawable_android_textAppearance;
    public static final int EkycBasicGuideDrawable_iconSize = R.styleable.EkycBasicGuideDrawable_iconSize;
    public static final int[] EkycBasicGuideText = R.styleable.EkycBasicGuideText;
    public static final int EkycBasicGuideText_android_text = R.styleable.EkycBasicGuideText_android_text;
    public static final int EkycBasicGuideText_android_textAppearance = R.styleable.EkycBasicGuideText_android_textAppearance;
}
