/*
 * A base fragment that records the attaching Context and gives a tag made from its class name. It
 * calls the overridable intiSharedPreference hook on every start. On destroy it dismisses any
 * progress or alert dialog held by Utils. showSnackBar shows a short message ending with the
 * is_denied string, plus an Enable action that opens this app's system settings page.
 */
package com.pelnetra.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.pelnetra.R;
import com.pelnetra.utils.Utils;

public class BaseFragment extends Fragment {
    public SharedPreferences.Editor mSharedPreferencesEditor;
    public SharedPreferences mSharedPreferences;
    public String mAccToken;
    public String mInstKey;
    /**
     * Replaced in onAttach, so code should read it only after the fragment is attached.
     */
    public Context mContext = getContext();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_base, container, false);
    }

    /**
     * Uses the runtime class, so each subclass reports its own simple name.
     */
    public String getTAG() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void onStart() {
        // The hook runs before super.onStart, so an override can fill mSharedPreferences,
        // mAccToken or mInstKey before start-up continues.
        intiSharedPreference();
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Utils.dismissProgressDialog();
        Utils.dismissAlertDialog();
    }

    public void intiSharedPreference() {
    }

    public boolean showSnackBar(View view, String text) {
        Snackbar snackbar = Snackbar
                .make(view, text + (getString(R.string.is_denied)), Snackbar.LENGTH_SHORT)
                .setAction(R.string.Enable, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getActivity() != null) {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                            intent.setData(uri);
                            // The settings result comes back to this fragment's onActivityResult
                            // with request code 1111.
                            startActivityForResult(intent, 1111);
                        }
                    }
                });
        // The action text is tinted d_blue only on API 23 and above and only while an activity is
        // attached.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getActivity() != null) {
            snackbar.setActionTextColor(getResources().getColor(R.color.d_blue, getActivity().getTheme())).show();
        }
        snackbar.show();
        // The result is always true, whatever happens above.
        return true;
    }
}
