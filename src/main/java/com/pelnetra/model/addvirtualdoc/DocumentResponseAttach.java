package com.pelnetra.model.addvirtualdoc;

/**
 * One attachment of a document being edited: its id and file path.
 */
public class DocumentResponseAttach {

    private String attach_id;
    private String attach_path;

    public String getAttach_id() {
        return attach_id;
    }

    public String getAttach_path() {
        return attach_path;
    }
}
