package com.pelnetra.utils;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.github.barteksc.pdfviewer.PDFView;
import com.pelnetra.R;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class PDFFromURL extends AppCompatActivity {
    PDFView idPDFView;
    ProgressBar simpleProgressBar;
    ImageView messageBackArrowBtn;
    TextView mTitle;
    String urlfile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdffrom_url);
        idPDFView = findViewById(R.id.idPDFView);
        messageBackArrowBtn = findViewById(R.id.messageBackArrowBtn);
        simpleProgressBar = findViewById(R.id.simpleProgressBar);
        getIntentValues();
        setUpToolbar();
        clickListeners();
        new RetrivePDFfromUrl().execute(urlfile);
    }

    private void getIntentValues() {
        urlfile = getIntent().getExtras().getString("url");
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
        Toolbar toolbar = findViewById(R.id.messageListToolbar);
        mTitle = toolbar.findViewById(R.id.messageListToolBarTitle);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mTitle.setText(getResources().getString(R.string.pdf_viewer));
    }

    // on below line we are creating a retrieve
    // pdf class for downloading our PDF.
    class RetrivePDFfromUrl extends AsyncTask<String, Void, InputStream> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Utils.showProgressDialog(PDFFromURL.this, false, PDFFromURL.this.getResources().getString(R.string.loading_nb));
        }

        // below method is used to load
        // the PDF from our URL.
        @Override
        protected InputStream doInBackground(String... strings) {
            System.out.println("strings12" + strings);
            // we are using inputstream
            // for getting out PDF.
            InputStream inputStream = null;
            try {
                URL url = new URL(strings[0]);
                // below is the step where we are
                // creating our connection.
                HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
                if (urlConnection.getResponseCode() == 200) {
                    // response is success.
                    // we are getting input stream from url
                    // and storing it in our variable.
                    inputStream = new BufferedInputStream(urlConnection.getInputStream());
                }
            } catch (IOException e) {
                // this is the method
                // to handle errors.
                e.printStackTrace();
                return null;
            }
            return inputStream;
        }

        @Override
        protected void onPostExecute(InputStream inputStream) {
            // after the execution of our async
            // task we are loading our pdf in our pdf view.
            if (inputStream == null) {
                simpleProgressBar.setVisibility(View.GONE);
                Utils.dismissProgressDialog();
                Toast.makeText(PDFFromURL.this, "Unable to load PDF", Toast.LENGTH_SHORT).show();
                return;
            }
            idPDFView.setVisibility(View.VISIBLE);
            idPDFView.fromStream(inputStream).load();
            simpleProgressBar.setVisibility(View.GONE);
            Utils.dismissProgressDialog();
        }

    }
}
