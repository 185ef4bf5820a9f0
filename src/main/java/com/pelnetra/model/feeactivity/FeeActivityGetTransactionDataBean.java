/*
 * Read-only set of ten transaction string fields exposed through getters only. It has no setters
 * and no declared constructor, so its methods never assign a field, and each getter returns null
 * unless the field was set another way.
 */
package com.pelnetra.model.feeactivity;

public class FeeActivityGetTransactionDataBean
{
    private String trx_id;

    private String salt;

    private String merc_key;

    private String product;

    private String surl;

    private String furl;

    private String fname;

    private String email;

    private String phone;

    private String amount;

    /**
     * Each getter returns its field exactly as stored, with no formatting or checks.
     */
    public String getTrx_id ()
    {
        return trx_id;
    }


    public String getSalt ()
    {
        return salt;
    }


    public String getMerc_key ()
    {
        return merc_key;
    }


    public String getProduct ()
    {
        return product;
    }


    public String getSurl ()
    {
        return surl;
    }

    public String getFurl ()
    {
        return furl;
    }

    public String getFname ()
    {
        return fname;
    }


    public String getEmail ()
    {
        return email;
    }


    public String getPhone ()
    {
        return phone;
    }


    public String getAmount ()
    {
        return amount;
    }


}
