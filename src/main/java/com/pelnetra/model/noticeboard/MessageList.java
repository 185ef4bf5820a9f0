/*
 * Models one noticeboard message: texts, counters, status flags, schedule and naming details,
 * attached media and target users, kept as strings and lists. It is Parcelable, but only part of
 * the state survives a parcel round trip: fifteen strings, the media and target-user lists, then
 * read_count, total_count and delivery_status; every other field comes back null. getLinkMetaData
 * turns the raw cont_src JSON into a LinkMetaData on demand. A few fields carry Gson annotations,
 * which together with the field names decide the JSON keys when the class is filled by Gson.
 */
package com.pelnetra.model.noticeboard;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelnetra.model.LinkMetaData;

import java.util.ArrayList;
import java.util.List;

public class MessageList implements Parcelable {



    @Expose
    @SerializedName("read_count")
    private String read_count;
    @Expose
    @SerializedName("total_count")
    private String total_count;
    private String  delivery_status;
    String msg_id, msg_tit, msg_stit, msg_time,msg_img,msg_text,com_cnt, like_cnt, msg_typ, like_stat,edi_stat,del_stat, shr_stat, con_cat, sta_msg;
    /**
     * Parcelled with writeTypedList and rebuilt with each element type's CREATOR; a null list is
     * written as a negative length and read back as null rather than empty.
     */
    ArrayList<MediaContent> media_cont;
    ArrayList<TargetUsers> tar_users;
    @Expose
    @SerializedName("alltype")
    private List<String> alltype = null;
    /**
     * None of these strings is parcelled; after unparcelling, their getters return null.
     */
    private String tit_txt, stat, cont_cat_id, cont_size, sch_dt, sch_tm, del_name, edi_name, tit_name,
            rsnd_flg, msg_con_time, moreTx, lang_id, msg_src, del_cnt, tot_cnt,pend,read;
    /**
     * Raw JSON kept unparsed; it is only read by getLinkMetaData and is not parcelled.
     */
    private JsonElement cont_src;
    String del;

    public List<String> getAlltype() {
        return alltype;
    }

    public void setAlltype(List<String> alltype) {
        this.alltype = alltype;
    }

    /**
     * Accessor names here differ from the fields they wrap; Gson binds by field, so the JSON key
     * is shr_stat, not shareStatus.
     */
    public String getShareStatus() {
        return shr_stat;
    }

    public void setRead_count(String read_count) {
        this.read_count = read_count;
    }

    public String getRead_count() {
        return read_count;
    }

    public void setTotal_count(String total_count) {
        this.total_count = total_count;
    }

    public String getTotal_count() {
        return total_count;
    }

    public void setShareStatus(String shr_stat) {
        this.shr_stat = shr_stat;
    }

    public String getLikeStat() {
        return like_stat;
    }

    public void setDelivery_status(String delivery_status) {
        this.delivery_status = delivery_status;
    }

    public String getDelivery_status() {
        return delivery_status;
    }

    public void setLikeStat(String like_stat) {
        this.like_stat = like_stat;
    }

    public String getMsgId() {
        return msg_id;
    }

    public void setMsgId(String msg_id) {
        this.msg_id = msg_id;
    }

    public String getMsgTit() {
        return msg_tit;
    }

    public void setMsgTit(String msg_tit) {
        this.msg_tit = msg_tit;
    }

    public String getMsgStit() {
        return msg_stit;
    }

    public void setMsgStit(String msg_stit) {
        this.msg_stit = msg_stit;
    }

    public String getMsgTime() {
        return msg_time;
    }

    public void setMsgTime(String msg_time) {
        this.msg_time = msg_time;
    }

    public String getMsgImg() {
        return msg_img;
    }

    public void setMsgImg(String msg_img) {
        this.msg_img = msg_img;
    }

    public String getMsgText() {
        return msg_text;
    }

    public void setMsgText(String msg_text) {
        this.msg_text = msg_text;
    }

    public String getComCnt() {
        return com_cnt;
    }

    public void setComCnt(String com_cnt) {
        this.com_cnt = com_cnt;
    }

    public String getLikeCnt() {
        return like_cnt;
    }

    public void setLikeCnt(String like_cnt) {
        this.like_cnt = like_cnt;
    }

    public String getMsgTyp() {
        return msg_typ;
    }

    public void setMsgTyp(String msg_typ) {
        this.msg_typ = msg_typ;
    }

    /**
     * del is a separate field from del_stat, del_cnt and del_name and, unlike del_stat, is not
     * parcelled.
     */
    public String getDel() {
        return del;
    }

    public void setDel(String del) {
        this.del = del;
    }

    public String getPend() {
        return pend;
    }

    public void setPend(String pend) {
        this.pend = pend;
    }

    public String getRead() {
        return read;
    }

    public void setRead(String read) {
        this.read = read;
    }

    public ArrayList<MediaContent> getMediaCont() {
        return media_cont;
    }

    public void setMediaCont(ArrayList<MediaContent> media_cont) {
        this.media_cont = media_cont;
    }

    public String getEdiStat() {
        return edi_stat;
    }

    public void setEdiStat(String edi_stat) {
        this.edi_stat = edi_stat;
    }

    public String getDelStat() {
        return del_stat;
    }

    public void setDelStat(String del_stat) {
        this.del_stat = del_stat;
    }

    /**
     * Reads in exactly the order writeToParcel writes; a change in either method must be mirrored
     * in the other, or every later value lands in the wrong field.
     */
    protected MessageList(Parcel in) {
        msg_id = in.readString();
        msg_tit = in.readString();
        msg_stit = in.readString();
        msg_time = in.readString();
        msg_img = in.readString();
        msg_text = in.readString();
        com_cnt = in.readString();
        like_cnt = in.readString();
        msg_typ = in.readString();
        like_stat = in.readString();
        edi_stat = in.readString();
        del_stat = in.readString();
        shr_stat = in.readString();
        con_cat = in.readString();
        sta_msg = in.readString();
        // Each list read consumes a length prefix and its elements, so the three strings after
        // them depend on both lists being read with the matching CREATOR.
        media_cont = in.createTypedArrayList(MediaContent.CREATOR);
        tar_users = in.createTypedArrayList(TargetUsers.CREATOR);
        read_count = in.readString();
        total_count = in.readString();
        delivery_status = in.readString();
    }

    public static final Creator<MessageList> CREATOR = new Creator<MessageList>() {
        @Override
        public MessageList createFromParcel(Parcel in) {
            return new MessageList(in);
        }

        @Override
        public MessageList[] newArray(int size) {
            return new MessageList[size];
        }
    };

    /**
     * Produces link preview data from cont_src. When cont_src is null or JSON null, or when Gson
     * fails to map it, the method returns the freshly constructed LinkMetaData, so callers get an
     * object with default field values rather than an exception.
     */
    public LinkMetaData getLinkMetaData(){
        LinkMetaData metaData = new LinkMetaData();
        if(cont_src!=null && !cont_src.isJsonNull() && !cont_src.equals("")){
            try {
                // A new Gson is built on each call; fromJson maps the JsonElement tree directly
                // without reparsing text.
                Gson gson = new Gson();
                metaData = gson.fromJson(cont_src, LinkMetaData.class);
            }catch (Exception e){
                // The failure is swallowed after printing the raw element, leaving metaData as the
                // default instance created above.
                System.err.println(cont_src);
            }
        }

        return metaData;
    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order defines the parcel layout read by the Parcel constructor: fifteen strings,
        // the two typed lists, then three count and status strings.
        dest.writeString(msg_id);
        dest.writeString(msg_tit);
        dest.writeString(msg_stit);
        dest.writeString(msg_time);
        dest.writeString(msg_img);
        dest.writeString(msg_text);
        dest.writeString(com_cnt);
        dest.writeString(like_cnt);
        dest.writeString(msg_typ);
        dest.writeString(like_stat);
        dest.writeString(edi_stat);
        dest.writeString(del_stat);
        dest.writeString(shr_stat);
        dest.writeString(con_cat);
        dest.writeString(sta_msg);
        // writeTypedList calls each element's writeToParcel, so MediaContent and TargetUsers must
        // keep their own read and write orders aligned too.
        dest.writeTypedList(media_cont);
        dest.writeTypedList(tar_users);
        dest.writeString(read_count);
        dest.writeString(total_count);
        dest.writeString(delivery_status);
    }

    public ArrayList<TargetUsers> getTar_users() {
        return tar_users;
    }

    /**
     * Stores the given list reference without copying; a null here is parcelled and read back as
     * null.
     */
    public void setTar_users(ArrayList<TargetUsers> tar_users) {
        this.tar_users = tar_users;
    }

    public String getCon_cat() {
        return con_cat;
    }

    public void setCon_cat(String con_cat) {
        this.con_cat = con_cat;
    }

    public String getSta_msg() {
        return sta_msg;
    }

    public void setSta_msg(String sta_msg) {
        this.sta_msg = sta_msg;
    }

    public String getTit_name() {
        return tit_name;
    }

    public void setTit_name(String tit_name) {
        this.tit_name = tit_name;
    }

    public String getMsg_con_time() {
        return msg_con_time;
    }

    public void setMsg_con_time(String msg_con_time) {
        this.msg_con_time = msg_con_time;
    }

    public String getLang_id() {
        return lang_id;
    }

    public void setLang_id(String lang_id) {
        this.lang_id = lang_id;
    }

    public String getCont_cat_id() {
        return cont_cat_id;
    }

    public void setCont_cat_id(String cont_cat_id) {
        this.cont_cat_id = cont_cat_id;
    }

    public String getMsg_src() {
        return msg_src;
    }

    public void setMsg_src(String msg_src) {
        this.msg_src = msg_src;
    }

    public String getDel_cnt() {
        return del_cnt;
    }

    public void setDel_cnt(String del_cnt) {
        this.del_cnt = del_cnt;
    }

    public String getTot_cnt() {
        return tot_cnt;
    }

    public void setTot_cnt(String tot_cnt) {
        this.tot_cnt = tot_cnt;
    }

    public String getSch_dt() {
        return sch_dt;
    }

    public void setSch_dt(String sch_dt) {
        this.sch_dt = sch_dt;
    }

    public String getSch_tm() {
        return sch_tm;
    }

    public void setSch_tm(String sch_tm) {
        this.sch_tm = sch_tm;
    }

    public String getCont_size() {
        return cont_size;
    }

    public void setCont_size(String cont_size) {
        this.cont_size = cont_size;
    }

    public String getRsnd_flg() {
        return rsnd_flg;
    }

    public void setRsnd_flg(String rsnd_flg) {
        this.rsnd_flg = rsnd_flg;
    }

    public String getEdi_name() {
        return edi_name;
    }

    public void setEdi_name(String edi_name) {
        this.edi_name = edi_name;
    }

    public String getDel_name() {
        return del_name;
    }

    public void setDel_name(String del_name) {
        this.del_name = del_name;
    }

    public String getMoreTx() {
        return moreTx;
    }

    public void setMoreTx(String moreTx) {
        this.moreTx = moreTx;
    }

    public String getTit_txt() {
        return tit_txt;
    }

    public void setTit_txt(String tit_txt) {
        this.tit_txt = tit_txt;
    }

    public String getStat() {
        return stat;
    }

    public void setStat(String stat) {
        this.stat = stat;
    }

}
