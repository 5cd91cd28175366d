/*
 * Callback that delivers time-slot beans together with a String array built alongside them.
 */
package com.briterix.foi.Interfaces;

import com.briterix.foi.Models.TimeSlotModel;

import java.util.List;

public interface TimeslotListner {
    void getTimeSlot(List<TimeSlotModel.ODataBean.SlotDeliveryBean> timeSlotBean, String[] timeSlotArray);
}
