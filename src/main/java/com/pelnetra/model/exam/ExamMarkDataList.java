package com.pelnetra.model.exam;

/**
 * One mark row of a student's exam results; read by the results list adapter.
 */
public class ExamMarkDataList {
}
