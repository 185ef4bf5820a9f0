package com.pelnetra.fragments;

/**
 * The date picker FeeActivity uses; it behaves as DatePickerFragment, whose DateSetListener it
 * inherits.
 */
public class DatePickerFragmentNew extends DatePickerFragment {
}
