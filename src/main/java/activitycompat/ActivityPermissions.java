package activitycompat;

import androidx.core.app.ActivityCompat;

/** ActivityCompat, for VnptRearActivity's permission request. */
public class ActivityPermissions extends ActivityCompat {
}
