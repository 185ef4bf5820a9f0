package com.pelnetra.model.addvirtualdoc;

/**
 * Reply of getDocVaultbyId: the document to edit in res_data.
 */
public class DocumentResponse {

    private String res_stat;
    private DocumentResponseData res_data;

    public String getRes_stat() {
        return res_stat;
    }

    public DocumentResponseData getRes_data() {
        return res_data;
    }
}
