/*
 * Sends one financial list request in onCreate through FinancialListServiceProxy, with this
 * activity as the listener, and keeps the reply in financialResponse. On success it shows one of
 * two statements, profit and loss or cash and bank, according to the checked radio tab.
 * onCheckedChanged switches between them by reading the stored reply again, without a new request.
 * Both paths end in showStatement, which fills the total header views and puts a new
 * ProfitLossFragment holding the category list into financialContainer. The proxy is finished in
 * onDestroy.
 */
package com.pelnetra.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.pelnetra.R;
import com.pelnetra.constants.ApiConstants;
import com.pelnetra.app.NeverSkipSchoolPreferences;
import com.pelnetra.fragments.ProfitLossFragment;
import com.pelnetra.model.financial.CashBank;
import com.pelnetra.model.financial.CatList;
import com.pelnetra.model.financial.FinancialListListener;
import com.pelnetra.model.financial.FinancialListServiceProxy;
import com.pelnetra.model.financial.FinancialResponse;
import com.pelnetra.model.financial.FinancialStatusRequest;
import com.pelnetra.model.financial.ProfitLoss;
import com.pelnetra.utils.Utils;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Financial statement of the school: the profit and loss and the cash and bank statements, one
 * at a time by tab. Each shows its total and its categories (in ProfitLossFragment); a category
 * opens its items in PieChartActivity.
 */
public class FinancialActivity extends AppCompatActivity implements FinancialListListener, CompoundButton.OnCheckedChangeListener {

    public String schoolId;
    private Button messageBackArrowBtn;
    private RadioButton profitLossTab;
    private RadioButton cashBankTab;
    private TextView catTotNameTV;
    private TextView catTotAmountTV;
    private TextView catTotAmountWordsTV;
    private TextView lastSyncTV;
    private TextView emptyTV;
    /**
     * Kept so onDestroy can finish it; it is created only when the network check passes.
     */
    private FinancialListServiceProxy proxy;
    /**
     * Null until the first successful reply; tab changes before then are ignored.
     */
    private FinancialResponse financialResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_financial);
        // schoolId must be read before getData sends it, and the views must exist before the
        // request, because its callbacks write into them.
        getIntentValues();
        initViews();
        setUpToolbar();
        getData();
    }

    private void getIntentValues() {
        // The starting intent must carry extras; schoolId is still null if "school_id" is absent
        // from them.
        schoolId = getIntent().getExtras().getString("school_id");
    }

    private void initViews() {
        messageBackArrowBtn = findViewById(R.id.messageBackArrowBtn);
        profitLossTab = findViewById(R.id.profitLossTab);
        cashBankTab = findViewById(R.id.cashBankTab);
        catTotNameTV = findViewById(R.id.catTotNameTV);
        catTotAmountTV = findViewById(R.id.catTotAmountTV);
        catTotAmountWordsTV = findViewById(R.id.catTotAmountWordsTV);
        lastSyncTV = findViewById(R.id.lastSyncTV);
        emptyTV = findViewById(R.id.financialEmptyTV);

        messageBackArrowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Both tabs share one listener, and the handler tells them apart by view id.
        profitLossTab.setOnCheckedChangeListener(this);
        cashBankTab.setOnCheckedChangeListener(this);
    }

    private void setUpToolbar() {
        Toolbar toolbar = findViewById(R.id.messageListToolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((TextView) toolbar.findViewById(R.id.messageListToolBarTitle)).setText(getString(R.string.financial_header));
    }

    private void getData() {
        if (Utils.isNetworkAvailable(this)) {
            Utils.showProgressDialog(this, false, getString(R.string.loading_message));
            FinancialStatusRequest request = new FinancialStatusRequest();
            request.setApi_name(ApiConstants.FINANCIAL_LIST);
            request.setApp_key("AAA001");
            request.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());
            request.setSch_id(schoolId);
            // The activity is both context and listener, so the reply comes back in
            // onFinanacialListSuccess or onFinancialListFailure.
            proxy = new FinancialListServiceProxy(this, this);
            proxy.getFinancialList(request);
        } else {
            Utils.showAlertDialog(this, "Error", "The internet connection appears to be offline");
        }
    }

    @Override
    public void onFinanacialListSuccess(FinancialResponse response) {
        Utils.dismissProgressDialog(this);
        financialResponse = response;
        // Checking the tab shows the statement through onCheckedChanged; an already checked tab
        // fires nothing, so then it is shown directly.
        if (profitLossTab.isChecked()) {
            showProfitLoss();
        } else {
            profitLossTab.setChecked(true);
        }
    }

    @Override
    public void onFinancialListFailure(String message) {
        Utils.dismissProgressDialog(this);
        Utils.showAlertDialog(this, getString(R.string.error), message);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The tab losing its check is called too; only the newly checked one switches.
        if (!isChecked || financialResponse == null) {
            return;
        }
        if (buttonView.getId() == R.id.profitLossTab) {
            showProfitLoss();
        } else if (buttonView.getId() == R.id.cashBankTab) {
            showCashBank();
        }
    }

    private void showProfitLoss() {
        // A missing res_data and a missing profit_loss both lead to the all-null call, which shows
        // the empty text.
        ProfitLoss statement = financialResponse.getRes_data() == null ? null : financialResponse.getRes_data().getProfit_loss();
        if (statement == null) {
            showStatement(null, null, null, null, null, null);
        } else {
            showStatement(statement.getCat_tot_name(), statement.getCat_tot_amount(), statement.getCat_tot_amount_words(),
                    statement.getCat_tot_amount_color(), statement.getLast_sync_dt(), statement.getCat_list());
        }
    }

    private void showCashBank() {
        // Same null handling as showProfitLoss, applied to the cash and bank part.
        CashBank statement = financialResponse.getRes_data() == null ? null : financialResponse.getRes_data().getCash_bank();
        if (statement == null) {
            showStatement(null, null, null, null, null, null);
        } else {
            showStatement(statement.getCat_tot_name(), statement.getCat_tot_amount(), statement.getCat_tot_amount_words(),
                    statement.getCat_tot_amount_color(), statement.getLast_sync_dt(), statement.getCat_list());
        }
    }

    /**
     * Shows one statement's total and hands its categories to a new ProfitLossFragment. A reply
     * without the statement (res_stat "N") shows the empty text.
     */
    private void showStatement(String totalName, String totalAmount, String totalWords, String totalColor,
                               String lastSync, ArrayList<CatList> catList) {
        // Empty only when both the name and the categories are missing; a statement with a name
        // but a null cat_list hides the empty text and gets an empty fragment list.
        boolean isEmpty = totalName == null && catList == null;
        emptyTV.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        catTotNameTV.setText(totalName);
        // Null is passed through unformatted, because parsing null would throw.
        catTotAmountTV.setText(totalAmount == null ? null : getFormatedAmount(totalAmount));
        catTotAmountWordsTV.setText(totalWords);
        // The color changes only when one is given, so a statement without a color keeps whatever
        // color the amount already had from the other tab.
        if (totalColor != null && totalColor.length() > 0) {
            catTotAmountTV.setTextColor(Color.parseColor(totalColor));
        }
        // The last_sync string resource puts the date into its text.
        lastSyncTV.setText(lastSync == null ? null : getString(R.string.last_sync, lastSync));

        ProfitLossFragment fragment = new ProfitLossFragment();
        Bundle bundle = new Bundle();
        bundle.putString("schoolId", schoolId);
        // The fragment always receives a list, an empty one in place of null.
        bundle.putSerializable("catlist", catList == null ? new ArrayList<CatList>() : catList);
        fragment.setArguments(bundle);
        // commitAllowingStateLoss lets the swap go through even when the reply arrives after the
        // activity's state was saved, where commit would throw.
        getSupportFragmentManager().beginTransaction().replace(R.id.financialContainer, fragment).commitAllowingStateLoss();
    }

    /**
     * Same en-IN currency form as the category rows of FinancialPLListAdapter.
     */
    private String getFormatedAmount(String amount) {
        NumberFormat format = NumberFormat.getCurrencyInstance(new Locale("en", "IN"));
        // Parses the amount as a double before formatting; a non-numeric amount throws
        // NumberFormatException.
        return format.format(Double.parseDouble(amount));
    }

    /**
     * Called by FinancialPLListAdapter when a category row is tapped: opens its items with the
     * extras PieChartActivity reads.
     */
    public void loadSpecificActiviity(CatList item) {
        Intent intent = new Intent(this, PieChartActivity.class);
        intent.putExtra("school_id", schoolId);
        intent.putExtra("title", item.getCat_name());
        Bundle bundle = new Bundle();
        // The item list sits in a nested Bundle under "BUNDLE", so the receiver must unwrap that
        // bundle before it reads "itemlist".
        bundle.putSerializable("itemlist", item.getItem_list());
        intent.putExtra("BUNDLE", bundle);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Null when the offline path skipped the request.
        if (proxy != null) {
            proxy.finish();
        }
        super.onDestroy();
    }
}
