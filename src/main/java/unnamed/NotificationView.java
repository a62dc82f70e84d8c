package unnamed;

/**
 * A step that shows notifications.
 */
public interface NotificationView {
    void showNotification(String message);

    void onViewUpdate();
}
