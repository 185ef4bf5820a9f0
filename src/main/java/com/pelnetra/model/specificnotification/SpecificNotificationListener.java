/*
 * Callbacks SpecificNotificationServiceProxy uses to deliver the parsed notice board response or
 * an error message.
 */
package com.pelnetra.model.specificnotification;

public interface SpecificNotificationListener {

    public void onSpecificNoticeBoardResponseSuccess(SpecificNotificationResponse resp);

    public void onSpecificNoticeBoardResponseFailure(String error);
}
