package contextcompat;

import androidx.core.content.ContextCompat;

/** ContextCompat, for VnptRearActivity's permission check. */
public class ContextPermissions extends ContextCompat {
}
