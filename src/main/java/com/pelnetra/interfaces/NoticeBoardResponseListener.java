/*
 * Callback pair for noticeboard requests: the parsed NoticeboardResponse on success, or a failure
 * message otherwise.
 */
package com.pelnetra.interfaces;

import com.pelnetra.model.noticeboard.NoticeboardResponse;

/**
 * Receives the outcome of NoticeboardServiceProxy.
 */
public interface NoticeBoardResponseListener {

    void noticeboardResponseSuccess(NoticeboardResponse response);

    void noticeboardResponseFailure(String message);
}
