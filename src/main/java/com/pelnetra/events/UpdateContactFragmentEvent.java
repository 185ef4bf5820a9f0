package com.pelnetra.events;

/**
 * Posted when a contact list request has ended; refreshFlag false stops the contact screens'
 * refresh spinner.
 */
public class UpdateContactFragmentEvent {

    public final boolean refreshFlag;

    public UpdateContactFragmentEvent(boolean refreshFlag) {
        this.refreshFlag = refreshFlag;
    }
}
