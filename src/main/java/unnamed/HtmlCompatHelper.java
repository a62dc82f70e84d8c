package unnamed;

import android.text.Spanned;

import androidx.core.text.HtmlCompat;

/** HtmlCompat's fromHtml, for the oval screen's toolbar title. */
public class HtmlCompatHelper {
    public static Spanned fromHtml(String source, int flags) {
        return HtmlCompat.fromHtml(source, flags);
    }
}
