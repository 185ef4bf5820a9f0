// Stand-in for AndroidPdfViewer's PDFView (com.github.barteksc.pdfviewer): renders no pages.
// fromStream(...).load() reads the document's bytes (synchronously, on the calling thread) and the
// view keeps them; a null or unreadable stream leaves it without a document (no exception reaches
// the caller). It draws a plain page-coloured area with a short text saying what is loaded.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class PDFView extends View {
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private byte[] document;
    private Exception loadError;

    public PDFView(Context context) {
        super(context);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromStream(InputStream stream) {
        return new Configurator(stream);
    }

    /** The bytes of the loaded document, or null when none is loaded. */
    public byte[] getDocumentBytes() {
        return document;
    }

    /** Why the last load failed, or null. */
    public Exception getLoadError() {
        return loadError;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.WHITE);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(28f);
        String text = document != null ? "PDF document (" + document.length + " bytes)" : "No document";
        canvas.drawText(text, 16f, 48f, textPaint);
    }

    public class Configurator {
        private final InputStream stream;

        private Configurator(InputStream stream) {
            this.stream = stream;
        }

        public void load() {
            try {
                if (stream == null) {
                    throw new IOException("no document stream");
                }
                try (InputStream in = stream) {
                    document = readAll(in);
                }
                loadError = null;
            } catch (IOException | RuntimeException e) {
                document = null;
                loadError = e;
                Log.w("PDFView", "cannot load document", e);
            }
            invalidate();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[16 * 1024];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
