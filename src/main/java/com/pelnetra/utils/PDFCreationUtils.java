package com.pelnetra.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.pdf.PdfDocument;
import android.graphics.pdf.PdfRenderer;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.ParcelFileDescriptor;

import com.pelnetra.R;
import com.pelnetra.model.FeeSecoundActivity.Secoundresponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * Builds the unpaid-fee report of one academic year (FeeSecoundActivity) as a PDF, with
 * android.graphics.pdf.PdfDocument. The caller cuts the rows into chunks and makes one instance
 * per chunk, numbered from 1: createPDF writes that chunk to a part file, and
 * downloadAndCombinePDFs, called on the last chunk's instance, joins parts 1 to its number into
 * the report file and reports its path. The first page of part 1 carries the report heading;
 * every page starts with the column heading. Rows are numbered across chunks.
 */
public class PDFCreationUtils {

    /**
     * Row count of the whole report (set by each constructor), the maximum of the caller's
     * progress bar. onProgress reports the rows drawn so far across all chunks.
     */
    public static int TOTAL_PROGRESS_BAR;

    /**
     * Rows drawn by the chunks so far, reset by the constructor of chunk 1.
     */
    private static int sRowsDone;

    private static final int PAGE_WIDTH = 595;
    private static final int PAGE_HEIGHT = 842;
    private static final int MARGIN = 40;
    private static final int ROW_HEIGHT = 24;
    /**
     * Pages of several parts are joined by rendering them at this multiple of the page size.
     */
    private static final int RENDER_SCALE = 2;

    public interface PDFCallback {
        void onProgress(int progress);

        void onCreateEveryPdfFile();

        /**
         * The report's path, or null after a failure (which onError has reported first).
         */
        void onComplete(String filePath);

        void onError(Exception e);
    }

    private final Activity activity;
    private final List<Secoundresponse> rows;
    private final int pdfFileNo;
    private final String accYrLbl;
    private final String fromDate;
    private final String toDate;
    private final String className;
    private PDFCallback callback;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint boldPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final Paint blockPaint = new Paint();

    public PDFCreationUtils(Activity activity, List<Secoundresponse> rows, int totalRows, int pdfFileNo,
                            String schoolId, String accYrLbl, String accYrVal, String fromDate, String toDate,
                            String className) {
        this.activity = activity;
        this.rows = rows;
        this.pdfFileNo = pdfFileNo;
        this.accYrLbl = accYrLbl;
        this.fromDate = fromDate;
        this.toDate = toDate;
        this.className = className;
        TOTAL_PROGRESS_BAR = totalRows;
        if (pdfFileNo == 1) {
            sRowsDone = 0;
        }
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(11);
        boldPaint.setColor(Color.BLACK);
        boldPaint.setTextSize(11);
        boldPaint.setTypeface(Typeface.DEFAULT_BOLD);
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStrokeWidth(0.5f);
    }

    /**
     * Writes this chunk's part file in the background; the callback is called on the main
     * thread: onProgress per row, then onCreateEveryPdfFile (or onError and onComplete(null)).
     */
    public void createPDF(PDFCallback callback) {
        this.callback = callback;
        new CreatePartTask().execute();
    }

    /**
     * Joins parts 1 to this chunk's number into the report file in the background, then calls
     * onComplete with its path on the main thread.
     */
    public void downloadAndCombinePDFs() {
        new CombineTask().execute();
    }

    private File partFile(int number) {
        File dir = new File(activity.getCacheDir(), "fee_report");
        dir.mkdirs();
        return new File(dir, "part_" + number + ".pdf");
    }

    /**
     * The report goes to the app's own Download folder on external storage, named after the year.
     */
    private File reportFile() {
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        dir.mkdirs();
        String name = accYrLbl == null ? "" : accYrLbl.replaceAll("[^A-Za-z0-9-]+", "_");
        return new File(dir, "Unpaid_" + name + ".pdf");
    }

    private void fail(Exception e) {
        callback.onError(e);
        callback.onComplete(null);
    }

    private class CreatePartTask extends AsyncTask<Void, Integer, Exception> {

        @Override
        protected Exception doInBackground(Void... voids) {
            PdfDocument document = new PdfDocument();
            PdfDocument.Page page = null;
            try {
                int pageNo = 0;
                float y = 0;
                for (Secoundresponse row : rows) {
                    if (page == null || y + ROW_HEIGHT > PAGE_HEIGHT - MARGIN) {
                        if (page != null) {
                            document.finishPage(page);
                            page = null;
                        }
                        pageNo++;
                        page = document.startPage(new PdfDocument.PageInfo.Builder(PAGE_WIDTH, PAGE_HEIGHT, pageNo).create());
                        y = MARGIN;
                        if (pdfFileNo == 1 && pageNo == 1) {
                            y = drawReportHeading(page.getCanvas(), y);
                        }
                        y = drawColumnHeading(page.getCanvas(), y);
                    }
                    sRowsDone++;
                    drawRow(page.getCanvas(), y, sRowsDone, row);
                    y += ROW_HEIGHT;
                    publishProgress(sRowsDone);
                }
                if (page != null) {
                    document.finishPage(page);
                    page = null;
                }
                OutputStream out = new FileOutputStream(partFile(pdfFileNo));
                try {
                    document.writeTo(out);
                } finally {
                    out.close();
                }
                return null;
            } catch (Exception e) {
                return e;
            } finally {
                // A document cannot be closed while a page is open.
                if (page != null) {
                    document.finishPage(page);
                }
                document.close();
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            callback.onProgress(values[0]);
        }

        @Override
        protected void onPostExecute(Exception e) {
            if (e == null) {
                callback.onCreateEveryPdfFile();
            } else {
                fail(e);
            }
        }
    }

    private float drawReportHeading(Canvas canvas, float y) {
        Paint titlePaint = new Paint(boldPaint);
        titlePaint.setTextSize(16);
        y += 16;
        canvas.drawText(activity.getString(R.string.unpaid_header) + " - " + valueOrDash(accYrLbl), MARGIN, y, titlePaint);
        y += 20;
        canvas.drawText("Class: " + (className == null || className.length() == 0 ? "All" : className), MARGIN, y, textPaint);
        y += 16;
        canvas.drawText("From: " + valueOrDash(fromDate) + "    To: " + valueOrDash(toDate), MARGIN, y, textPaint);
        return y + 20;
    }

    private float drawColumnHeading(Canvas canvas, float y) {
        float baseline = y + 16;
        canvas.drawText("S.No", MARGIN, baseline, boldPaint);
        canvas.drawText("Class / Section", MARGIN + 60, baseline, boldPaint);
        String unpaid = "Unpaid (\u20B9)";
        canvas.drawText(unpaid, PAGE_WIDTH - MARGIN - boldPaint.measureText(unpaid), baseline, boldPaint);
        canvas.drawLine(MARGIN, y + ROW_HEIGHT, PAGE_WIDTH - MARGIN, y + ROW_HEIGHT, linePaint);
        return y + ROW_HEIGHT;
    }

    private void drawRow(Canvas canvas, float y, int number, Secoundresponse row) {
        float baseline = y + 16;
        canvas.drawText(String.valueOf(number), MARGIN, baseline, textPaint);
        // The section's block colour as a small square before its label, as on the screen.
        blockPaint.setColor(Color.parseColor(row.getBlockClr()));
        canvas.drawRect(MARGIN + 60, y + 7, MARGIN + 70, y + 17, blockPaint);
        canvas.drawText(valueOrDash(row.getTarLbl()), MARGIN + 76, baseline, textPaint);
        String amount = valueOrDash(row.getUnpaidVal());
        canvas.drawText(amount, PAGE_WIDTH - MARGIN - textPaint.measureText(amount), baseline, textPaint);
        canvas.drawLine(MARGIN, y + ROW_HEIGHT, PAGE_WIDTH - MARGIN, y + ROW_HEIGHT, linePaint);
    }

    private static String valueOrDash(String value) {
        return value == null || value.length() == 0 ? "-" : value;
    }

    private class CombineTask extends AsyncTask<Void, Void, Object> {

        @Override
        protected Object doInBackground(Void... voids) {
            try {
                File report = reportFile();
                if (pdfFileNo == 1) {
                    // A single part already is the report.
                    Utils.copy(new FileInputStream(partFile(1)), report);
                } else {
                    combine(report);
                }
                for (int n = 1; n <= pdfFileNo; n++) {
                    partFile(n).delete();
                }
                return report.getAbsolutePath();
            } catch (Exception e) {
                return e;
            }
        }

        @Override
        protected void onPostExecute(Object result) {
            if (result instanceof Exception) {
                fail((Exception) result);
            } else {
                callback.onComplete((String) result);
            }
        }
    }

    /**
     * PdfDocument cannot import pages, so each page of each part is rendered (PdfRenderer) into a
     * bitmap from PdfBitmapCache and drawn onto a page of the report.
     */
    private void combine(File report) throws Exception {
        PdfDocument combined = new PdfDocument();
        try {
            Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
            Rect pageRect = new Rect(0, 0, PAGE_WIDTH, PAGE_HEIGHT);
            int pageNo = 0;
            for (int n = 1; n <= pdfFileNo; n++) {
                // The renderer owns the descriptor and closes it.
                PdfRenderer renderer = new PdfRenderer(ParcelFileDescriptor.open(partFile(n), ParcelFileDescriptor.MODE_READ_ONLY));
                try {
                    for (int p = 0; p < renderer.getPageCount(); p++) {
                        Bitmap bitmap = PdfBitmapCache.getBitmap(PAGE_WIDTH * RENDER_SCALE, PAGE_HEIGHT * RENDER_SCALE);
                        bitmap.eraseColor(Color.WHITE);
                        PdfRenderer.Page source = renderer.openPage(p);
                        source.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_PRINT);
                        source.close();
                        pageNo++;
                        PdfDocument.Page page = combined.startPage(new PdfDocument.PageInfo.Builder(PAGE_WIDTH, PAGE_HEIGHT, pageNo).create());
                        page.getCanvas().drawBitmap(bitmap, null, pageRect, bitmapPaint);
                        combined.finishPage(page);
                    }
                } finally {
                    renderer.close();
                }
            }
            OutputStream out = new FileOutputStream(report);
            try {
                combined.writeTo(out);
            } finally {
                out.close();
            }
        } finally {
            combined.close();
        }
    }
}
