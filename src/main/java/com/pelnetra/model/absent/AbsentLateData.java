package com.pelnetra.model.absent;

/**
 * One absence of a student, as grouped by month in AbsentFragment; nothing fills or reads it.
 */
public class AbsentLateData {
}
