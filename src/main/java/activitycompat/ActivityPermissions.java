package activitycompat;

import androidx.core.app.ActivityCompat;

/** ActivityCompat under the rear screen's name. */
public class ActivityPermissions extends ActivityCompat {
}
