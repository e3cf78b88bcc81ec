package com.app.shineclean.model.bookingDetailsResponse;

/**
 * Holds Datum's "providerCompleted" object. No screen reads its contents yet.
 */
public class ProviderCompleted {
}
