/*
 * An empty class with no members and no behaviour.
 */
package com.pelnetra.activities;

public class NskFirebaseInstanceIdService {
}
