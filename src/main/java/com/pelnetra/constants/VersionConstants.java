/*
 * Holds one version code, stored as the text 108 rather than an int.
 */
package com.pelnetra.constants;

public class VersionConstants {
    public static final String ARG_VERSION_CODE = "108";
}
