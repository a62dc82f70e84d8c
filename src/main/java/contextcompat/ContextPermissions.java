package contextcompat;

import androidx.core.content.ContextCompat;

/** ContextCompat under the rear screen's name. */
public class ContextPermissions extends ContextCompat {
}
