/*
 * Callback pair for the contact list request: the parsed reply on success, or a message otherwise.
 */
package com.pelnetra.interfaces;

import com.pelnetra.model.mcontact.ContactResponse;

/**
 * Receives the outcome of ContactServiceProxy.getContactList.
 */
public interface ContactResponseListener {

    void contactresponseSuccess(ContactResponse response);

    void contactResponseFailure(String message);
}
