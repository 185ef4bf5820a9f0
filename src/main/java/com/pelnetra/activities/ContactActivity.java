/*
 * Lets the user pick contacts from a list fetched from the server, shown on the Group and Specific
 * pages of a ViewPager, and hands the choice back to the calling screen. onCreate reads the
 * caller's extras, ties each radio button to one pager page and sends the contact request. A
 * successful response rebuilds the pager adapter with the new data, and an EventBus event tells
 * the pages to hide their progress bars. The selection is kept in the DataStorage singleton, which
 * the Done button reads to return a result, warn that nothing is chosen, or do nothing, depending
 * on the REQ_TYPE_EXTRA mode.
 */
package com.pelnetra.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.pelnetra.R;
import com.pelnetra.adapter.ContactViewPagerAdapter;
import com.pelnetra.app.NeverSkipAppController;
import com.pelnetra.app.NeverSkipSchoolPreferences;
import com.pelnetra.events.UpdateContactFragmentEvent;
import com.pelnetra.helpers.DataStorage;
import com.pelnetra.interfaces.ContactResponseListener;
import com.pelnetra.model.mcontact.ContactRequest;
import com.pelnetra.model.mcontact.ContactResponse;
import com.pelnetra.model.mcontact.ContactServiceProxy;
import com.pelnetra.utils.Utils;

import de.greenrobot.event.EventBus;

public class ContactActivity extends FragmentActivity {

    /**
     * These are the values accepted in the REQ_TYPE_EXTRA extra. On Done, SHARE and
     * SHARE_WITH_RELOAD are treated alike, EVENT_TARGET returns its list under EVENT_TARGET_LIST,
     * and any other value returns it under selected_contacts.
     */
    public static final String REQ_TYPE_EXTRA = "shareExtra";
    public static final String SHARE = "share";
    public static final String POST = "post";
    public static final String SHARE_WITH_RELOAD = "share with reload";
    public static final String EVENT_TARGET = "event target selection";
    public static final String EVENT_TARGET_LIST = "event target list";

    public static final int REQ_SHARE_WITH_RELOAD = 0;
    public static final int REQ_SHARE = 1;

    private String mInstKey;
    private String mAccToken;
    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor mSharedPreferencesEditor;
    private ContactViewPagerAdapter mContactViewPagerAdapter;
    /**
     * This starts as a fresh ContactResponse so the pager can be built before the server answers,
     * and each successful response replaces it.
     */
    private ContactResponse mContactResponse = new ContactResponse();
    /**
     * While this is true, sendContactRequest sends nothing.
     */
    private boolean mIsInvoking;
    private boolean mIsRefresh;
    /**
     * This is the caller tag from the Actvity extra. The empty start value is overwritten by that
     * extra, which is null when the caller omits it, hence the null check in initViews.
     */
    private String From = "";
    private TextView mDoneTextView;
    private TextView mTitleTextView;
    private TextView mBackTextView;
    private RadioButton mGroupRadioButton;
    private RadioButton mSpecificRadioButton;
    private ViewPager mViewPager;
    private String mTypeOfRequest;
    private String schoolId;
    // Application instance
    private NeverSkipAppController mNeverSkipApplication;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // init the application class
        initApplicationClass();
        setContentView(R.layout.activity_contact);
        // initViews must run before setUpUi, setUpTitleView and setUpRadioButtons, which use the
        // views it finds. setUpViewPager runs after the request with the initial response and runs
        // again from the success callback.
        initViews();
        setUpUi(findViewById(R.id.act_contact_RootLayout));
        initSharedPreference();
        setUpTitleView();
        setUpRadioButtons();
        sendContactRequest();
        setOnClickListeners();
        setUpViewPager();
        // mTypeOfRequest is set last, which works because it is only read when Done is clicked.
        initTypeOfRequest();
        setOnTouchListener();

    }


    /**
     * Initializes the application class reference
     */
    private void initApplicationClass() {
        mNeverSkipApplication = (NeverSkipAppController) getApplication();
    }

    /**
     * Initializes views to be used in the android life-cycle
     */
    private void initViews() {
        // schoolId is null if the caller does not pass it, and it goes into the request unchanged.
        schoolId = getIntent().getStringExtra("schoolId");
        From = getIntent().getStringExtra("Actvity");
        mViewPager = (ViewPager) findViewById(R.id.act_contact_ViewPager);
        mGroupRadioButton = (RadioButton) findViewById(R.id.act_contact_Group_RadioButton);
        mSpecificRadioButton = (RadioButton) findViewById(R.id.act_contact_Specific_RadioButton);
        mBackTextView = (TextView) findViewById(R.id.titleLayout_left_TextView);
        mDoneTextView = (TextView) findViewById(R.id.titleLayout_right_TextView);
        mTitleTextView = (TextView) findViewById(R.id.titleLayout_main_TextView);


        if (From != null) {
            // For callers tagged OnlineClass, ConfirmAssignment or ComposeClassDiary, matched
            // without regard to case, the Specific button is hidden, so the user cannot reach page
            // 1 through it.
            if (From.equalsIgnoreCase("OnlineClass") || From.equalsIgnoreCase("ConfirmAssignment") ||
                    From.equalsIgnoreCase("ComposeClassDiary")) {
                mSpecificRadioButton.setVisibility(View.GONE);
            }
        }

        // The font is loaded from assets on each onCreate, and createFromAsset throws if the asset
        // file is missing.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/AndadaSC-Bold.otf");
        mGroupRadioButton.setTypeface(typeface);
        mSpecificRadioButton.setTypeface(typeface);


    }


    /**
     * Sets up UI for hide keyboard
     */
    private void setUpUi(View view) {
        // This walks the whole view tree recursively. Every view except an EditText hides the
        // keyboard on touch, and returning false lets the touch reach the view's normal handling,
        // so clicks still work.
        if (!(view instanceof EditText)) {
            view.setOnTouchListener(new View.OnTouchListener() {


                public boolean onTouch(View v, MotionEvent event) {
                    Utils.hideKeyboard(ContactActivity.this);
                    return false;
                }
            });
        }

        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                setUpUi(innerView);
            }
        }
    }

    /**
     * Initializes the Shared Preferences that needs to be used in current Activity
     */
    private void initSharedPreference() {
        mSharedPreferences = getSharedPreferences("management_app", Context.MODE_PRIVATE);
        mSharedPreferencesEditor = mSharedPreferences.edit();
    }

    /**
     * Initializes the title view
     */
    private void setUpTitleView() {
        mTitleTextView.setText(getResources().getString(R.string.contacts));
        mBackTextView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.back_button, 0, 0, 0);
        mBackTextView.setCompoundDrawablePadding(Utils.dpToPixels(8, getResources()));
        mDoneTextView.setText(getResources().getString(R.string.done));
    }

    /**
     * Sets up initial states of Radio Button
     */
    private void setUpRadioButtons() {
        // Group starts checked, so the pager opens on page 0. Each click moves the pager and then
        // recolours both buttons, because the click has just changed which button is checked.
        mGroupRadioButton.setChecked(true);
        mGroupRadioButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                mViewPager.setCurrentItem(0);
                toggleTextColorOfRadioBtn(mGroupRadioButton);
                toggleTextColorOfRadioBtn(mSpecificRadioButton);
            }
        });

        mSpecificRadioButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                mViewPager.setCurrentItem(1);
                toggleTextColorOfRadioBtn(mGroupRadioButton);
                toggleTextColorOfRadioBtn(mSpecificRadioButton);
            }
        });
    }

    /**
     * Toggles the text color of radio buttons based on their selection states
     */
    private void toggleTextColorOfRadioBtn(RadioButton radioButton) {
        // Each button is coloured from its own checked state: checked gets the first colour and
        // unchecked the second. Callers pass both buttons so the pair stays in step.
        if (radioButton.isChecked()) {
            radioButton.setTextColor(Color.parseColor("#2D6B8A"));
        } else {
            radioButton.setTextColor(Color.parseColor("#77BFE5"));
        }
    }

    /**
     * Sends request to the server to fetch the list of contacts
     */
    private void sendContactRequest() {
        // Without a network connection the fragments are still told to hide their progress bars,
        // and a toast replaces the request.
        if (!mIsInvoking) {
            if (Utils.isNetworkAvailable(ContactActivity.this)) {
                if (!mIsRefresh) {
                    // The blocking progress dialog appears only when mIsRefresh is false.
                    Utils.showProgressDialog(ContactActivity.this, false, getString(R.string.loading_contacts));
                }
                ContactRequest lContactRequest = createContactRequest();
                ContactServiceProxy lContactServiceProxy = new ContactServiceProxy(this, new ContactResponseListener() {
                    @Override
                    public void contactresponseSuccess(ContactResponse response) {
                        mIsInvoking = false;
                        // The new response replaces the old one and the adapter is rebuilt, so the
                        // pages show the fresh list on the tab that is checked.
                        mContactResponse = response;
                        setUpViewPager();
                        // sending the event to fragments to hide the progress bars
                        EventBus.getDefault().post(new UpdateContactFragmentEvent(false));
                        Utils.dismissProgressDialog();
                    }

                    @Override
                    public void contactResponseFailure(String message) {
                        mIsInvoking = true;
                        // sending the event to fragments to hide the progress bars
                        EventBus.getDefault().post(new UpdateContactFragmentEvent(false));
                        Utils.dismissProgressDialog();
                        Utils.showAlertDialog(ContactActivity.this, getResources().getString(R.string.error), message);
                    }
                });
                lContactServiceProxy.getContactList(lContactRequest);
            } else {
                EventBus.getDefault().post(new UpdateContactFragmentEvent(false));
                Toast.makeText(ContactActivity.this, getResources().getString(R.string.network_error), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Returns the contact request payload
     *
     * @return the contact request payload
     */
    private ContactRequest createContactRequest() {
        ContactRequest lContactRequest = new ContactRequest();
        // The API name depends on the DataStorage Gar_Video value: "1" picks
        // getContentLibContactList and any other string picks getPostContactList. Because equals
        // is called on the stored value, that value must not be null.
        if (DataStorage.getInstance().getGar_Video().equals("1")) {

            lContactRequest.setApi_name("getContentLibContactList");
        } else {
            lContactRequest.setApi_name("getPostContactList");
        }
        lContactRequest.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());
        lContactRequest.setApp_key("AAA001");
        lContactRequest.setSch_id(schoolId);
        return lContactRequest;
    }

    /**
     * Sets up the view pager
     */
    private void setUpViewPager() {
        // A new adapter is built on every call from the current response and caller tag. The pager
        // then moves to page 0 if Group is checked, otherwise to page 1.
        mContactViewPagerAdapter = new ContactViewPagerAdapter(getSupportFragmentManager(), ContactActivity.this, mContactResponse, From);
        mViewPager.setAdapter(mContactViewPagerAdapter);
        if (mGroupRadioButton.isChecked()) {
            mViewPager.setCurrentItem(0);
            toggleTextColorOfRadioBtn(mGroupRadioButton);
            toggleTextColorOfRadioBtn(mSpecificRadioButton);
        } else {
            mViewPager.setCurrentItem(1);
            toggleTextColorOfRadioBtn(mGroupRadioButton);
            toggleTextColorOfRadioBtn(mSpecificRadioButton);
        }
    }

    /**
     * OnClickListeners are set to the view in this method
     */
    private void setOnClickListeners() {

        mDoneTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // In the SHARE and SHARE_WITH_RELOAD modes, Done only warns when nothing is
                // selected. With a selection it neither sets a result nor finishes.
                if (mTypeOfRequest.equals(SHARE_WITH_RELOAD) || mTypeOfRequest.equals(SHARE)) {
                    if (DataStorage.getInstance().getmContactCollection().size() == 0) {
                        showAlertDialog(getResources().getString(R.string.no_contacts_selected_alert), getResources().getString(R.string.no_contacts_selected_msg));
                    }

                } else if (mTypeOfRequest.equals(EVENT_TARGET)) {

                    Intent returnIntent = new Intent();
                    // The selection is read from the DataStorage singleton, not from this
                    // activity's own fields.
                    if (DataStorage.getInstance().getmContactCollection().size() == 0) {
                        showAlertDialog(getResources().getString(R.string.no_contacts_selected_alert), getResources().getString(R.string.no_contacts_selected_msg));
                        // RESULT_CANCELED is set before the dialog is answered. Choosing Exit
                        // there replaces it with RESULT_OK carrying no data and closes the screen.
                        setResult(Activity.RESULT_CANCELED);
                    } else {
                        returnIntent.putParcelableArrayListExtra(EVENT_TARGET_LIST, DataStorage.getInstance().getmContactCollection());
                        setResult(Activity.RESULT_OK, returnIntent);
                        finish();
                    }


                } else {
                    Intent returnIntent = new Intent();
                    if (DataStorage.getInstance().getmContactCollection().size() == 0) {
                        showAlertDialog(getResources().getString(R.string.no_contacts_selected_alert), getResources().getString(R.string.no_contacts_selected_msg));
                        setResult(Activity.RESULT_CANCELED);
                    } else {
                        // Any other mode, including the default POST, returns the list under the
                        // selected_contacts key.
                        returnIntent.putParcelableArrayListExtra("selected_contacts", DataStorage.getInstance().getmContactCollection());
                        setResult(Activity.RESULT_OK, returnIntent);
                        finish();
                    }
                }

            }
        });


        mBackTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Shows an alert dialog offering to exit the screen or cancel
     */
    private void showAlertDialog(String title, String message) {
        // Exit closes the activity with RESULT_OK and no intent data, while Cancel only dismisses
        // the dialog and keeps the user on this screen.
        AlertDialog alertDialog = new AlertDialog.Builder(ContactActivity.this, R.style.AppTheme_Dialog_Alert)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(getResources().getString(R.string.exit), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        ContactActivity.this.setResult(Activity.RESULT_OK);
                        finish();
                    }
                })
                .setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                }).create();

        alertDialog.show();
    }

    /**
     * The mode falls back to POST when there are no extras or REQ_TYPE_EXTRA is absent. For
     * example, an intent carrying only schoolId and Actvity yields POST.
     */
    private void initTypeOfRequest() {
        Bundle actvityExtras = getIntent().getExtras();
        if (actvityExtras != null) {
            if (actvityExtras.getString(REQ_TYPE_EXTRA) != null)
                mTypeOfRequest = actvityExtras.getString(REQ_TYPE_EXTRA);
            else
                mTypeOfRequest = POST;
        } else {
            mTypeOfRequest = POST;
        }
    }

    private void setOnTouchListener() {

        // The pager gets its own keyboard-hiding listener because setUpUi only reached the views
        // that existed when it ran. Returning false lets the pager still handle swipes.
        mViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Utils.hideKeyboard(ContactActivity.this);
                return false;
            }
        });
    }
}
