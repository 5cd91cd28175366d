/*
 * Builds the JSON body for a push send request: Gson turns the top-level to, notification and data
 * fields into keys of the same names. The notification part is what the device shows, and the data
 * part is the key-value payload carried with it. By default Gson skips null fields, so any part
 * left unset is absent from the JSON.
 */
package com.briterix.foi.Models;

/**
 * Body of the FCM send call for a chat message, turned into JSON by Gson: to, notification and
 * data.
 */
public class PushSendModel {

    /**
     * The receiver's device token.
     */
    private String to;
    /**
     * Left null, the notification key is dropped and only the data payload is sent.
     */
    private NotificationBean notification;
    private DataBean data;

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public NotificationBean getNotification() {
        return notification;
    }

    public void setNotification(NotificationBean notification) {
        this.notification = notification;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class NotificationBean {

        private String body;
        private String message;
        /**
         * Goes out under the snake_case key click_action, the name the push service reads for the
         * action to run when the notification is tapped.
         */
        private String click_action;

        public String getBody() {
            return body;
        }

        public void setBody(String body) {
            this.body = body;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getClick_action() {
            return click_action;
        }

        public void setClick_action(String click_action) {
            this.click_action = click_action;
        }
    }

    /**
     * Lets the receiver open the same chat: the sender's id, image, token and the order.
     */
    public static class DataBean {

        private String type;
        private String userId;
        private String userImage;
        private String orderNo;
        /**
         * Gson writes each key as the field is named, so this one goes out as user_fcm_token while
         * its siblings go out in camelCase; the receiving side has to read both styles.
         */
        private String user_fcm_token;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserImage() {
            return userImage;
        }

        public void setUserImage(String userImage) {
            this.userImage = userImage;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getUser_fcm_token() {
            return user_fcm_token;
        }

        public void setUser_fcm_token(String user_fcm_token) {
            this.user_fcm_token = user_fcm_token;
        }
    }
}
