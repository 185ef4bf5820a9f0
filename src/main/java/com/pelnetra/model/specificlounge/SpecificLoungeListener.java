/*
 * Callback pair a SpecificLoungeServiceProxy uses to hand back either the parsed response or an
 * error string.
 */
package com.pelnetra.model.specificlounge;

public interface SpecificLoungeListener {

    public void onSpecificloungeResponseSuccess(SpecificLoungeResponse resp);

    public void onSpecificloungeResponseFailure(String error);
}
