package com.pelnetra.model.adminfee;

/**
 * Outcome of a PIN request, as named in CreatePinActivityHelper.ResponseListener; nothing
 * creates or reads one.
 */
public class PinStatus {
}
