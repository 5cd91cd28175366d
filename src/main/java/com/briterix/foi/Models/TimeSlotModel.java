/*
 * Holds the decoded delivery slot reply: a status and message envelope around one oData object,
 * whose slot_delivery list gives each slot's id and label.
 */
package com.briterix.foi.Models;

import java.util.List;

/**
 * Gson model of the delivery time slots. oData is one object holding the slot list.
 */
public class TimeSlotModel {

    private String status;
    private String message;
    /**
     * One object wrapping the list, so the slots are reached through
     * getOData().getSlot_delivery(); either step is null when its key is absent.
     */
    private ODataBean oData;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ODataBean getOData() {
        return oData;
    }

    public void setOData(ODataBean oData) {
        this.oData = oData;
    }

    public static class ODataBean {

        private List<SlotDeliveryBean> slot_delivery;

        public List<SlotDeliveryBean> getSlot_delivery() {
            return slot_delivery;
        }

        public void setSlot_delivery(List<SlotDeliveryBean> slot_delivery) {
            this.slot_delivery = slot_delivery;
        }

        /**
         * One bookable slot; its id and timing both go into the order, so they have to come from
         * the same entry for the order to name one slot.
         */
        public static class SlotDeliveryBean {

            /**
             * Sent as time_slot when the order is placed.
             */
            private String id;
            /**
             * The label shown and sent as delivery_time.
             */
            private String timing;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTiming() {
                return timing;
            }

            public void setTiming(String timing) {
                this.timing = timing;
            }
        }
    }
}
