package com.app.shineclean.model.bookingDetailsResponse;

/**
 * Holds Datum's "customerSign" object. No screen reads its contents yet.
 */
public class CustomerSign {
}
