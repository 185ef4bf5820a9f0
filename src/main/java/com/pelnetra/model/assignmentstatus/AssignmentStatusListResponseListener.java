/*
 * The two callbacks through which AssignmentStatuServiceProxy reports a parsed response or a
 * failure message.
 */
package com.pelnetra.model.assignmentstatus;

public interface AssignmentStatusListResponseListener {
  void  successResponse(AssignmentStatusResponse dropDownResponse);
  void  failureResponse(String failuremessage);
}
