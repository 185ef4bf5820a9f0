package com.pelnetra.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pelnetra.R;
import com.pelnetra.app.NeverSkipSchoolPreferences;
import com.pelnetra.model.Read.ReadResponseListener;
import com.pelnetra.model.Read.ReadUnreadResponse;
import com.pelnetra.model.Read.ReadUnreadrequest;
import com.pelnetra.model.Read.ReadserviceProxy;
import com.pelnetra.utils.Utils;

import java.util.List;

/**
 * Read receipts of one lounge post ("Class" L) or content library item ("Class" C): extras
 * Sch_id, cont_id and the title getConTit. Asks getComReadRecp or getContentLibReadRecp for
 * them and shows who has read the item and who hasn't, each group with its count and its names one a
 * line, or the error.
 */
public class ReadUnreadCount extends AppCompatActivity implements ReadResponseListener {

    private TextView mStatusTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_unread_count);
        ((TextView) findViewById(R.id.messageListToolBarTitle)).setText(getIntent().getStringExtra("getConTit"));
        mStatusTextView = (TextView) findViewById(R.id.read_unread_Status_TextView);
        findViewById(R.id.messageBackArrowBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        requestReadReceipts();
    }

    private void requestReadReceipts() {
        if (!Utils.isNetworkAvailable(this)) {
            showStatus(getString(R.string.network_error));
            return;
        }
        Utils.showProgressDialog(this, false, getString(R.string.loading_message));
        ReadUnreadrequest request = new ReadUnreadrequest();
        request.setApi_name("C".equals(getIntent().getStringExtra("Class")) ? "getContentLibReadRecp" : "getComReadRecp");
        request.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());
        request.setApp_key("AAA001");
        request.setSch_id(getIntent().getStringExtra("Sch_id"));
        request.setCont_id(getIntent().getStringExtra("cont_id"));
        new ReadserviceProxy(this, this).getLiveClass(request);
    }

    @Override
    public void responseSuccess(ReadUnreadResponse response) {
        Utils.dismissProgressDialog(this);
        ((TextView) findViewById(R.id.read_unread_Read_TextView)).setText(group(R.string.read_group, response.getResData().getRead()));
        ((TextView) findViewById(R.id.read_unread_Unread_TextView)).setText(group(R.string.unread_group, response.getResData().getUnread()));
    }

    /** The group's heading with its count, then its names one a line. */
    private String group(int heading, List<String> names) {
        StringBuilder text = new StringBuilder(getString(heading, names.size()));
        for (String name : names) {
            text.append('\n').append(name);
        }
        return text.toString();
    }

    @Override
    public void responseFailure(String message) {
        Utils.dismissProgressDialog(this);
        showStatus(message);
    }

    private void showStatus(String text) {
        mStatusTextView.setText(text);
        mStatusTextView.setVisibility(View.VISIBLE);
    }
}
