package com.pelnetra.model.lounge;

import java.io.Serializable;

/**
 * One file of a lounge document (doc_data); Serializable like the Document that holds it.
 */
public class DocumentData implements Serializable {
}
