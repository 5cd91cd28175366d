package com.briterix.foi.Models;

/**
 * One notification as stored in Firebase under Notifications/{fcm id}/{key}, read through Gson.
 * notification_id is not stored: the readers set it to the child key.
 */
public class fireNotificationModel {

    private String title;
    private String description;
    /**
     * Empty hides the entry from the list.
     */
    private String createdAt;
    /**
     * "0" unread, "1" read; the list marks entries read by writing "1".
     */
    private String read;
    /**
     * "public-notification" opens the general page, "points-credited" nothing, any other an order.
     */
    private String notificationType;
    private String orderID;
    private String imageURL;
    /**
     * Shown as HTML.
     */
    private String url;
    private String notification_id;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getRead() {
        return read;
    }

    public void setRead(String read) {
        this.read = read;
    }

    public String getNotificationType() {
        return notificationType;
    }

    public void setNotificationType(String notificationType) {
        this.notificationType = notificationType;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getNotification_id() {
        return notification_id;
    }

    public void setNotification_id(String notification_id) {
        this.notification_id = notification_id;
    }
}
