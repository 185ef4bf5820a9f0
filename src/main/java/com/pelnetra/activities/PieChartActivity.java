/*
 * Shows a breakdown as a pie chart and a list, both built from an ItemList array passed inside the
 * intent's "BUNDLE" extra. onCreate binds views, reads the extras, and sets up the toolbar, which
 * also looks up the chart, the empty-state text and the RecyclerView. It then wires the back
 * button, fills the chart and builds the list adapter. The order matters: the chart and adapter
 * steps use fields that are assigned only by getIntentValue and setUpToolbar. Both views read the
 * same list object.
 */
package com.pelnetra.activities;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.pelnetra.R;
import com.pelnetra.adapter.FinancialPieChartListAdapter;
import com.pelnetra.model.financial.ItemList;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import notimportant.DemoBase;

public class PieChartActivity extends DemoBase {

    private PieChart chart;

    @BindView(R.id.messageBackArrowBtn)
    Button messageBackArrowBtn;
    private String schoolId;
    private ArrayList<ItemList> itemlist;
    private FinancialPieChartListAdapter mAdapter;
    private TextView mEmptyTextView;
    private RecyclerView mRecyclerView;
    /**
     * The initial empty list is replaced by getIntentValue, so after onCreate this field and
     * itemlist refer to the same list, or both are null.
     */
    private ArrayList<ItemList> mItemList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_piechart);
        // Binding must come before clickListeners, because messageBackArrowBtn is assigned only by
        // the binding.
        ButterKnife.bind(this);
        getIntentValue();
        setUpToolbar();
        clickListeners();
        setPieChartStyle();
        setUpAdaptor();
    }

    private void setUpAdaptor() {
        // A missing "itemlist" entry leaves this null. An empty list is substituted so that the
        // adapter gets a non-null list and the empty view is shown.
        if (mItemList == null) {
            mItemList = new ArrayList<>();
        }
        if (mItemList != null && mItemList.size() > 0) {
            setEmptyView(false);
        } else {
            setEmptyView(true);
        }
        // The adapter gets the same list instance that supplied the chart slices, so both views
        // show the same items.
        mAdapter = new FinancialPieChartListAdapter(PieChartActivity.this, mItemList);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    private void setEmptyView(boolean isEmpty) {
        if (isEmpty) {
            mEmptyTextView.setVisibility(View.VISIBLE);
        } else {
            mEmptyTextView.setVisibility(View.GONE);
        }
    }

    private void setPieChartStyle() {
        setData();
    }

    private SpannableString generateCenterSpannableText(String centreValue) {
        SpannableString s = new SpannableString(getFormatedAmount(centreValue));
        s.setSpan(new RelativeSizeSpan(1.7f), 0, s.length(), 0);
        return s;
    }


    private void getIntentValue() {
        // getExtras() must be non-null, or this line throws before the list is read.
        schoolId = getIntent().getExtras().getString("school_id");
        // The intent must carry a "BUNDLE" bundle extra; only the "itemlist" entry inside it may
        // be absent, which leaves both list fields null.
        itemlist = (ArrayList<ItemList>) getIntent().getBundleExtra("BUNDLE").getSerializable("itemlist");
        mItemList = itemlist;
    }

    private String getFormatedAmount(String amount) {
        // The currency format uses the en-IN locale. parseDouble throws NumberFormatException for
        // a non-numeric amount, and NullPointerException for null.
        NumberFormat fmt = NumberFormat.getCurrencyInstance(new Locale("en", "IN"));
        double v = Double.parseDouble(amount);
        String formattedAmount = fmt.format(v);
        return formattedAmount;
    }

    private void clickListeners() {
        backArrowPressed();
    }

    private void backArrowPressed() {
        messageBackArrowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void setUpToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.messageListToolbar);
        setSupportActionBar(toolbar);
        // setSupportActionBar has just installed the toolbar, so getSupportActionBar() returns it
        // here; the built-in title is hidden in favour of the custom title TextView.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((TextView) toolbar.findViewById(R.id.messageListToolBarTitle))
                .setText(getIntent().getExtras().getString("title"));
        // These three lookups have to happen here, because setPieChartStyle and setUpAdaptor run
        // afterwards and use them.
        chart = findViewById(R.id.chart1);
        mEmptyTextView = (TextView) findViewById(R.id.cb_fragNotifications_empty_TextView);
        mRecyclerView = (RecyclerView) findViewById(R.id.cb_fragNotifications_RecyclerView);
    }

    private void setData() {
        ArrayList<PieEntry> entries = new ArrayList<>();
        // itemlist is null when the "itemlist" extra is absent; no entries are added then.
        for (int i = 0; itemlist != null && i < itemlist.size(); i++) {
            // Each item becomes one slice, with getPerc() as its value and getItem_name() as its
            // label. MPAndroidChart sizes each slice by its share of the total, so values such as
            // 30 and 10 give a 3:1 split.
            entries.add(new PieEntry(itemlist.get(i).getPerc(), itemlist.get(i).getItem_name()));
        }
        // The data set has an empty label; invalidate() forces the chart to redraw with the new
        // data.
        chart.setData(new PieData(new PieDataSet(entries, "")));
        chart.invalidate();
    }

    @Override
    protected void saveToGallery() {

    }
}
