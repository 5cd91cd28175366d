package com.briterix.foi.Models;

/**
 * Reply type of APIinterface.paymentResponse. No code calls that endpoint or reads this reply, so
 * it declares no fields.
 */
public class SuccessModel {
}
