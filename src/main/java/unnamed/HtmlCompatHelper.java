package unnamed;

import android.text.Spanned;

import androidx.core.text.HtmlCompat;

/** HtmlCompat under the name the oval screen uses. */
public class HtmlCompatHelper {
    public static Spanned fromHtml(String source, int flags) {
        return HtmlCompat.fromHtml(source, flags);
    }
}
