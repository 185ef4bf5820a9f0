package com.pelnetra.fragments;

/**
 * The date picker of the list filters (fee, content, assignment, class diary, live class,
 * feedback); it behaves as DatePickerFragment, whose DateSetListener it inherits.
 */
public class DatePickerFragmentclass extends DatePickerFragment {
}
