package com.pelnetra.model.schoollist;

/**
 * One language entry of a school (lang_dat); the app reads none of its values.
 */
public class SchoolLanguage {
}
