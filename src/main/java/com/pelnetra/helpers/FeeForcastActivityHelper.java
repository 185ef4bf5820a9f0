/*
 * Fetches a school's fee forecast for a pay date and shows it on the fee forecasting screen.
 * getFeeForcastData posts a request built by prepareFeeForecastRequest and handles the reply
 * asynchronously. A successful reply goes to setData. setData fills five amount fields and appends
 * a doughnut chart built by createIntent. getValues builds one integer list that both the text
 * fields and the chart percentages read, so its index layout is shared by setData, getPercentage
 * and createIntent.
 */
package com.pelnetra.helpers;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.pelnetra.R;
import com.pelnetra.activities.FeeForcastingActivity;
import com.pelnetra.app.NeverSkipSchoolPreferences;
import com.pelnetra.model.BaseResponseBean;
import com.pelnetra.model.adminfeeactivity.ForeCastData;
import com.pelnetra.model.adminfeeactivity.ForeCastDataBean;
import com.pelnetra.utils.Utils;
import com.pelnetra.views.TextViewWithFont;
import com.pelnetra.webservices.AbstractWebServiceClient;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.achartengine.GraphicalView;
import org.achartengine.chart.DoughnutChart;
import org.achartengine.model.MultipleCategorySeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class FeeForcastActivityHelper {
	/**
	 * Keys that getPercentage compares ignoring case to pick a list index: paid reads 1, unpaid
	 * reads 3, concession reads 2.
	 */
	private static final String CONCESSION = "concession";
	private static final String UNPAID = "unpaid";
	private static final String PAID = "paid";
	/**
	 * Every shown amount is wrapped as PREFIX + formatted number + POSTFIX, for example "Rs. " +
	 * text + "/-".
	 */
	protected static final String PREFIX = "Rs. ";
	protected static final String POSTFIX = "/-";
	/**
	 * Thresholds for getWidth, which tests them from the highest density downward.
	 */
	private static final double LDPI_DENSITY = 1.0;
	private static final double MDPI_DENSITY = 1.5;
	private static final double HDPI_DENSITY = 2.0;
	private static final double HIGHEST_DENSITY = 4.0;
	private static final double XXHDPI_DENSITY = 3.0;

	private static final String TAG = "FORECAST";
	/**
	 * Supplies the views, resources, assets, window and schoolId that every method here reads.
	 */
	private final FeeForcastingActivity activity;

	public FeeForcastActivityHelper(FeeForcastingActivity activity) {
		this.activity = activity;

	}

	/**
	 * The JSON request is sent as the single form field "data". The response arrives later in one
	 * of the two callbacks, and only a reply whose res_stat is "S" reaches setData.
	 */
	public void getFeeForcastData(String paydate) {

		RequestParams params = new RequestParams();
		JSONObject feeData = prepareFeeForecastRequest(paydate);
		params.put("data", feeData.toString());
		Log.d(TAG, feeData.toString());

		AbstractWebServiceClient.post("https://app.example/api/mapp5.php", params,
				new TextHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] arg1,
							String content, Throwable arg3) {
						// The dialog is dismissed first, and then the network check picks which
						// message to show. With no network the user sees the network error text;
						// otherwise the failure is reported as a server error.
						Utils.dismissProgressDialog(activity);
						if (!Utils.isNetworkAvailable(activity))
							Utils.showAlertDialog(
									activity,
									"",
									activity.getResources().getString(
											R.string.network_error_message));
						else

							Utils.showAlertDialog(activity, "", activity
									.getResources().getString(
											R.string.server_error));

					}

					@Override
					public void onSuccess(int statusCode, Header[] arg1,
							String content) {
						// A null body skips parsing and shows the server error as a toast instead
						// of a dialog.
						if (content != null) {
							Gson gson = new Gson();
							// The body is parsed twice: once as BaseResponseBean to read res_stat,
							// then again into the type that matches that status.
							BaseResponseBean baseResponse = gson.fromJson(
									content, BaseResponseBean.class);
							Utils.dismissProgressDialog(activity);
							Log.d(TAG, content);
							if (baseResponse.getRes_stat().equals("S")) {
								ForeCastData classes = gson.fromJson(content,
										ForeCastData.class);
								ForeCastDataBean fCastBeen = classes
										.getRes_data();
								setData(fCastBeen);

							} else if (baseResponse.getRes_stat()
									.equals("E")) {
								// An "E" reply is read as an Error, and its err_desc is toasted
								// only when it is present.
								com.pelnetra.model.error.Error err = gson.fromJson(content,
										com.pelnetra.model.error.Error.class);
								if (err.getRes_data().getErr_desc() != null)
									Utils.makeToast(activity, err.getRes_data()
											.getErr_desc());
							} else if (baseResponse.getRes_stat()
									.equals("N")) {
								Utils.dismissProgressDialog(activity);

							}

						} else {
							Utils.dismissProgressDialog(activity);
							Utils.makeToast(
									activity,
									activity.getResources().getString(
											R.string.server_error));

						}

					}
				});

	}

	/**
	 * Any JSONException is caught and printed, so the object is still returned, possibly without
	 * the keys that come after the failing put.
	 */
	private JSONObject prepareFeeForecastRequest(String payDate) {
		JSONObject feeForecastRequest = new JSONObject();
		try {
			feeForecastRequest.put("api_name", "getFeeForecast");
			feeForecastRequest.put("app_key", "YOUR_APP_KEY");
			feeForecastRequest.put("inst_key",
					NeverSkipSchoolPreferences.getInstallationKey());
			// schoolId is read from the activity at the moment the request is built.
			feeForecastRequest.put("sch_id", activity.schoolId);
			feeForecastRequest.put("pay_dat", payDate);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return feeForecastRequest;

	}

	private void setData(ForeCastDataBean fCastBeen) {
		TextViewWithFont totalTv = (TextViewWithFont) activity
				.findViewById(R.id.totalTV);
		TextViewWithFont arTv = (TextViewWithFont) activity
				.findViewById(R.id.arTV);
		TextViewWithFont unpaidTv = (TextViewWithFont) activity
				.findViewById(R.id.unpaidTV);
		TextViewWithFont concessionTv = (TextViewWithFont) activity
				.findViewById(R.id.concessionTV);
		TextViewWithFont paidTv = (TextViewWithFont) activity
				.findViewById(R.id.paidTV);

		// getValues runs before any text is set. The text "null" therefore reaches its
		// Double.parseDouble first and throws NumberFormatException there.
		ArrayList<Integer> mTotalList = getValues(fCastBeen);
		// The total is shown only when the text is not null, "null", "" or "0", ignoring case. A
		// text such as "0.00" passes these checks and shows the formatted zero.
		if (fCastBeen.getTot_col() != null && !fCastBeen.getTot_col().equalsIgnoreCase("null")
				&& !fCastBeen.getTot_col().equalsIgnoreCase("") && !fCastBeen.getTot_col().equalsIgnoreCase("0")) {
			double totalColl = Double
					.parseDouble(fCastBeen.getTot_col());
			totalTv.setText(PREFIX + Utils.makePretty(totalColl) + POSTFIX);
		} else
			totalTv.setText(activity.getResources().getString(
					R.string.large_hyphen));
		// Unpaid and index 4 come from the rounded integer list, so they show whole rupees, while
		// total, concession and paid are formatted from the raw double. For example, tot_upaid
		// "1234.6" shows as 1235.
		if (mTotalList.get(3) != null && mTotalList.get(3) != 0) {
			unpaidTv.setText(PREFIX
					+ Utils.makePretty(mTotalList.get(3)) + POSTFIX);
		} else
			unpaidTv.setText(activity.getResources().getString(
					R.string.large_hyphen));
		// Index 4 is paid + unpaid, and it fills arTv. For example, 6000 paid plus 4000 unpaid
		// gives 10000.
		if (mTotalList.get(4) != null && mTotalList.get(4) != 0)
			arTv.setText(PREFIX + Utils.makePretty(mTotalList.get(4))
					+ POSTFIX);
		else
			arTv.setText(activity.getResources().getString(
					R.string.large_hyphen));

		if (fCastBeen.getTot_con() != null && !fCastBeen.getTot_con().equalsIgnoreCase("null")
				&& !fCastBeen.getTot_con().equalsIgnoreCase("") && !fCastBeen.getTot_con().equalsIgnoreCase("0")) {
			double concession = Double
					.parseDouble(fCastBeen.getTot_con());
			concessionTv
					.setText(PREFIX + Utils.makePretty(concession) + POSTFIX);
		} else
			concessionTv.setText(activity.getResources().getString(
					R.string.large_hyphen));

		if (fCastBeen.getTot_paid() != null && !fCastBeen.getTot_paid().equalsIgnoreCase("null")
				&& !fCastBeen.getTot_paid().equalsIgnoreCase("") && !fCastBeen.getTot_paid().equalsIgnoreCase("0")) {
			double paid = Double.parseDouble(fCastBeen.getTot_paid());
			paidTv.setText(PREFIX + Utils.makePretty(paid) + POSTFIX);
		} else
			paidTv.setText(activity.getResources().getString(
					R.string.large_hyphen));

		List<double[]> values = new ArrayList<double[]>();
		values.add(new double[] { 15, 5 });
		LinearLayout lLayout = (LinearLayout) activity
				.findViewById(R.id.chartLL);
		// The chart view takes full width and height with weight 1. It is appended after any
		// children chartLL already has.
		lLayout.addView(createIntent(mTotalList), new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT, 1f));

	}

	/**
	 * Builds the list as 0 = total collection, 1 = paid, 2 = concession, 3 = unpaid, 4 = paid +
	 * unpaid, each rounded to whole rupees. add(i, x) needs i <= size. If an earlier entry was
	 * skipped, a later indexed add throws IndexOutOfBoundsException.
	 */
	private ArrayList<Integer> getValues(ForeCastDataBean fCastBeen) {
		ArrayList<Integer> mArrayList = new ArrayList<Integer>();
		int totCollection = 0;
		int paid = 0;
		int unpaid = 0;
		int coll;
		if (fCastBeen.getTot_col() != null && !fCastBeen.getTot_col().equalsIgnoreCase("")) {
			// Math.round returns a long that is cast to int, so "1499.5" becomes 1500.
			totCollection = (int) Math.round(Double.parseDouble(fCastBeen.getTot_col()));
			mArrayList.add(0, totCollection);
		}
		if (fCastBeen.getTot_paid() != null && !fCastBeen.getTot_paid().equalsIgnoreCase("")) {
			paid = (int) Math.round(Double.parseDouble(fCastBeen.getTot_paid()));
			mArrayList.add(1, paid);
		}
		if (fCastBeen.getTot_con() != null && !fCastBeen.getTot_con().equalsIgnoreCase("")) {
			int concession;
			concession = (int) Math.round(Double.parseDouble(fCastBeen.getTot_con()));
			mArrayList.add(2, concession);
		} else
			mArrayList.add(2, 0);
		if (fCastBeen.getTot_upaid() != null && !fCastBeen.getTot_upaid().equalsIgnoreCase("")) {
			unpaid = (int) Math.round(Double.parseDouble(fCastBeen.getTot_upaid()));
			mArrayList.add(3, unpaid);
		} else
			mArrayList.add(3, 0);
		// The locals paid and unpaid stay 0 when their fields are absent, and concession is not
		// part of this sum.
		coll = paid + unpaid;
		mArrayList.add(4, coll);

		return mArrayList;
	}

	/**
	 * Computes paid, unpaid and concession percentages of the total collection and turns them into
	 * one category with three slices, each titled with its percentage. It styles a renderer for a
	 * fixed, non-interactive chart and wraps the chart in a GraphicalView for the layout.
	 */
	public GraphicalView createIntent(ArrayList<Integer> mTotalList) {
		double paidPer = getPercentage(PAID, mTotalList);
		double unpaidPer = getPercentage(UNPAID, mTotalList);
		double concessionPer = getPercentage(CONCESSION, mTotalList);
		List<double[]> values = new ArrayList<double[]>();
		values.add(new double[] { paidPer, unpaidPer, concessionPer });
		List<String[]> titles = new ArrayList<String[]>();
		// Titles use the double's own text, so 25.0 shows as "Paid 25.0%" and 33.33 as "Concession
		// 33.33%".
		titles.add(new String[] { "Paid " + paidPer + "%",
				"Unpaid " + unpaidPer + "%",
				"Concession " + concessionPer + "%", });

		// The colour order matches the slice order in values: paid is green, unpaid is blue and
		// concession is yellow.
		DefaultRenderer renderer = buildCategoryRenderer(new int[] {
				activity.getResources().getColor(R.color.pie_green),
				activity.getResources().getColor(R.color.pie_blue),
				activity.getResources().getColor(R.color.pie_yellow) });
		renderer.setApplyBackgroundColor(true);
		// The legend is hidden and slice labels are shown instead. Click, zoom and pan are all
		// turned off.
		renderer.setShowLegend(false);
		renderer.setShowLabels(true);
		renderer.setClickEnabled(false);
		renderer.setZoomEnabled(false);
		renderer.setPanEnabled(false);
		renderer.setStartAngle(280.0f);
		renderer.setLabelsTextSize(getTextSizeForView());

		renderer.setBackgroundColor(Color.TRANSPARENT);
		renderer.setLabelsColor(activity.getResources()
				.getColor(R.color.black));

		final CustomPieChart chart = new CustomPieChart(
				buildMultipleCategoryDataset("", titles, values), renderer);
		GraphicalView view = new GraphicalView(activity, chart);
		return view;

	}

	/**
	 * The Integer is unboxed and divided by a double, so this is floating division. For example,
	 * 2500 paid of 10000 total gives 25.0. A zero at index 0 gives 0.
	 */
	private double getPercentage(String string,
			ArrayList<Integer> mTotalList) {
		double paidper = 0D;
		// Each percentage is taken against index 0, the total collection, and not against the sum
		// of the three slices. The three slices therefore need not add up to 100.
		double collection = mTotalList.get(0);
		if (collection == 0D)
			return paidper;
		// A key that matches none of the three constants leaves the value at 0.
		if (string.equalsIgnoreCase(PAID)) {
			paidper = (mTotalList.get(1) / collection) * 100D;
		} else if (string.equalsIgnoreCase(UNPAID)) {
			paidper = (mTotalList.get(3) / collection) * 100D;
		} else if (string.equalsIgnoreCase(CONCESSION)) {
			paidper = (mTotalList.get(2) / collection) * 100D;
		}
		// Formatting with "#.##" and parsing back rounds to at most two decimals, so 1/3 gives
		// 33.33. The text always uses a dot as the decimal separator, which Double.valueOf reads.
		DecimalFormat decimalFormat = new DecimalFormat("#.##",
				DecimalFormatSymbols.getInstance(Locale.US));
		return Double.valueOf(decimalFormat.format(paidper));
	}

	/**
	 * Adds one category per entry of values, paired with titles at the same index, so titles needs
	 * at least as many entries as values. Each category is named by its index added to a fixed
	 * number and turned into text.
	 */
	protected MultipleCategorySeries buildMultipleCategoryDataset(
			String title, List<String[]> titles, List<double[]> values) {
		MultipleCategorySeries series = new MultipleCategorySeries(title);
		int k = 0;
		for (double[] value : values) {
			series.add(2007 + k + "", titles.get(k), value);
			k++;
		}
		return series;
	}

	/**
	 * Loads the bold font asset as the chart typeface and adds one SimpleSeriesRenderer per
	 * colour, in array order.
	 */
	protected DefaultRenderer buildCategoryRenderer(int[] colors) {
		DefaultRenderer renderer = new DefaultRenderer();
		renderer.setTextTypeface(Typeface.createFromAsset(
				activity.getAssets(), "fonts/Andada-Bold.otf"));
		renderer.setMargins(new int[] { 20, 30, 15, 0 });
		for (int color : colors) {
			SimpleSeriesRenderer r = new SimpleSeriesRenderer();
			r.setColor(color);
			renderer.addSeriesRenderer(r);
		}
		return renderer;
	}

	/**
	 * Overrides three drawing hooks of DoughnutChart only to set the bundled bold font on the
	 * Paint passed in before calling the parent. As an inner class it reaches the activity's
	 * assets, and the typeface is loaded from the asset again on each call.
	 */
	public class CustomPieChart extends DoughnutChart {

		private static final long serialVersionUID = 1L;

		public CustomPieChart(MultipleCategorySeries series,
				DefaultRenderer renderer) {
			super(series, renderer);
		}

		@Override
		protected void drawLabel(Canvas canvas, String text,
				DefaultRenderer renderer,
				List<RectF> prevLabelsBounds, int angle,
				int mRadiusLabels, float centerX, float centerY, float side,
				float sweep, int scale, int mCenterX, int mCenterY,
				Paint labelsPaint, boolean line, boolean background) {

			labelsPaint.setTypeface(Typeface.createFromAsset(
					activity.getAssets(), "fonts/Andada-Bold.otf"));
			super.drawLabel(canvas, text, renderer, prevLabelsBounds, angle,
					mRadiusLabels, centerX, centerY, side, sweep, scale,
					mCenterX, mCenterY, labelsPaint, line, background);
		}

		@Override
		protected int drawLegend(Canvas canvas, DefaultRenderer renderer,
				String[] titles, int left, int right, int legendSize,
				int params, int rowIndex, int mLabelsColor, Paint legendPaint,
				boolean fitLegend) {

			legendPaint.setTypeface(Typeface.createFromAsset(
					activity.getAssets(), "fonts/Andada-Bold.otf"));
			return super.drawLegend(canvas, renderer, titles, left, right,
					legendSize, params, rowIndex, mLabelsColor, legendPaint,
					fitLegend);
		}

		@Override
		public void drawTitle(Canvas canvas, int x, int y, int width,
				Paint paint) {
			paint.setTypeface(Typeface.createFromAsset(
					activity.getAssets(), "fonts/Andada-Bold.otf"));
			super.drawTitle(canvas, x, y, width, paint);
		}

	}

	private float getTextSizeForView() {

		// Read the screen density
		DisplayMetrics metrics = new DisplayMetrics();
		// metrics.density is the scale factor of the default display, for example 2.0 or 3.0.
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		double density = metrics.density;

		return getWidth((float) density);
	}

	/**
	 * Returns the label text size for a density, with the first threshold met winning. For
	 * example, 3.0 gives 25, 2.0 or 1.5 gives 13, 1.0 gives 13, and 0.75 falls below every
	 * threshold and gives 20.
	 */
	private float getWidth(float density) {

		if (density >= HIGHEST_DENSITY) {
			return 25;
		} else if (density >= XXHDPI_DENSITY) {
			return 25;
		} else if (density >= HDPI_DENSITY) {
			return 13;
		} else if (density >= MDPI_DENSITY) {
			return 13;
		} else if (density >= LDPI_DENSITY) {
			return 13;
		} else {
			return 20;
		}

	}

}
