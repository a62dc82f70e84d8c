/*
 * Both methods are abstract, so each notification step handles them itself.
 */
package vnpt.it3.econtract.ui.main.hopdong;

/**
 * A step that shows notifications.
 */
public interface NotificationView {
    void showNotification(String message);

    void onViewUpdate();
}
