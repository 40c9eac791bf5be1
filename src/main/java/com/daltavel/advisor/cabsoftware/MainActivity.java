/*
 * Signs an advisor in and offers a forgotten-password request and a link to account creation.
 * Clicking login checks connectivity and that both fields are non-empty, then a background task
 * posts a JSON body to a web service and reads the first element of the reply's "Cargo" array. A
 * reply with Status "1" is stored in the local SQLite database, and the dashboard then opens as a
 * fresh task. Both background tasks share one progress dialog field, and the screen view and
 * activity start and stop are reported to Google Analytics.
 */
package com.daltavel.advisor.cabsoftware;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.daltavel.advisor.cabsoftware.dbHandalar.SQLiteDB;
import com.daltavel.advisor.cabsoftware.pojo.UserLoginDetailsModel;
import com.daltavel.advisor.cabsoftware.serviceInvoker.ServiceInvoker;
import com.daltavel.advisor.cabsoftware.utils.Constant;
import com.daltavel.advisor.cabsoftware.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity {
    EditText edtUserMobileNo, edtUserPassword;
    Button btnLogin, btnSignUpScreen ;
    TextView btnForgatPassword ;
    List<UserLoginDetailsModel> userList = new ArrayList<UserLoginDetailsModel>();
    String loginServer = "AppsWebServicesAdvisorLogIn.asmx/GetAdvisorLogIn";
    /**
     * Holds the same path as loginServer, so both tasks post to one endpoint. Only the "flag" in
     * the body differs: "1" for login, "2" for forgotten password.
     */
    String serviceForgotPassword = "AppsWebServicesAdvisorLogIn.asmx/GetAdvisorLogIn";
    /**
     * Not read by the tasks, which declare their own local json variables that hide this field.
     */
    JSONObject json = null;
    /**
     * Shared by both tasks and created lazily on the first onPreExecute. Later tasks reuse the
     * same dialog and call show on it again.
     */
    ProgressDialog progressDialog = null;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getActionBar().hide();

        DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
        // The second setSoftInputMode call replaces this mode, so the keyboard starts hidden. It
        // does not resize the window.
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.getWindow()
                .setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_main);
        // Keeps the display awake for as long as this window is visible.
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        btnLogin = (Button) findViewById(R.id.btn_login);
        btnForgatPassword = (TextView) findViewById(R.id.btn_forgatepassword);
        btnSignUpScreen = (Button) findViewById(R.id.btnLinkToSignUpScreen);

        edtUserMobileNo = (EditText) findViewById(R.id.tv_user_mobileno);
        edtUserPassword = (EditText) findViewById(R.id.tv_user_password);

        // The application object must be a GoogleAnalyticsApp, or this cast throws
        // ClassCastException at startup.
        Tracker t = ((GoogleAnalyticsApp)this.getApplication()).getTracker(GoogleAnalyticsApp.TrackerName.APP_TRACKER);

        t.setScreenName("Login Activity");
        GoogleAnalytics.getInstance(this).setLocalDispatchPeriod(0);
        t.send(new HitBuilders.ScreenViewBuilder().build());

        btnLogin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Connectivity is checked before the fields. With no network the user sees the
                // connection dialog even if the fields are empty.
                if (isNetworkAvailable()) {
                    String strUserMobileNumber = edtUserMobileNo.getText()
                            .toString();
                    String strUserPassword = edtUserPassword.getText()
                            .toString();
                    // Only the exact empty string is rejected. Input of spaces alone passes and is
                    // sent to the server unchanged.
                    if (!strUserMobileNumber.equals("")) {
                        if (!strUserPassword.equals("")) {
                            // The seven arguments map in order onto loginJson's parameters. For
                            // example, "1", "9876543210", "pw", "", "", "0", "0" becomes flag 1,
                            // username 9876543210, password pw, empty strone and strtwo, and idone
                            // and idtwo both 0.
                            new loginToAcount().execute("1",
                                    strUserMobileNumber, strUserPassword,
                                    "", "", "0", "0");

                        } else {
                            Util.alertDialogForEmtyField(MainActivity.this);
                            edtUserPassword.requestFocus();
                        }
                    } else {
                        Util.alertDialogForEmtyField(MainActivity.this);
                        edtUserMobileNo.requestFocus();
                    }
                } else {
                    Util.dialogCheckInterConnection(MainActivity.this);
                }
            }
        });
        btnSignUpScreen.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, CreateAccount.class);
                startActivity(intent);
            }
        });
        btnForgatPassword.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(final View v) {
                // A new dialog is built on every click, so the submit and cancel listeners below
                // belong to that instance alone.
                final Dialog myDialog = new Dialog(MainActivity.this);
                myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                myDialog.setContentView(R.layout.forgot_password_custom_dialog);

                Button submitPassword = (Button) myDialog.findViewById(R.id.btn_submitforgotpassword);
                Button cancleForgotPasswordDialog = (Button) myDialog.findViewById(R.id.btn_cancleforgotpassword);

                myDialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                // Connectivity is checked once, when the dialog opens. If it is offline then,
                // submit gets no listener and does nothing, but the dialog still shows so it can
                // be cancelled.
                if (isNetworkAvailable()) {
                    submitPassword.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            EditText edtMobileNo = (EditText) myDialog.findViewById(R.id.edt_emailida);
                            String strUserMobileNumber = edtMobileNo.getText().toString();

                            // The typed value is sent as it stands. An empty field still starts
                            // the request, and the dialog closes right away while the task runs.
                            new forgotPassword().execute("2",strUserMobileNumber);
                            myDialog.dismiss();

                        }
                    });
                } else {
                    Toast.makeText(MainActivity.this, "Check Internet Connection", Toast.LENGTH_LONG).show();
                }
                cancleForgotPasswordDialog.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        myDialog.dismiss();
                    }
                });
                myDialog.setCancelable(true);
                myDialog.setTitle("Please Confirm Email Id");
                myDialog.show();
            }
        });
    }

    public static String loginStringa(String flag, String username,
                                      String password, String strone, String strtwo, String idone,
                                      String idtwo) {
        return null;

    }

    /**
     * Builds the login request body as a flat JSON object with seven string fields, keyed by the
     * parameter names. It returns null if a put throws JSONException, and ServiceInvoker then
     * receives null as the body.
     */
    public static String loginJson(String flag, String username,
                                   String password, String strone, String strtwo, String idone,
                                   String idtwo) {
        JSONObject json = new JSONObject();
        try {
            json.put("flag", flag);
            json.put("username", username);
            json.put("password", password);
            json.put("strone", strone);
            json.put("strtwo", strtwo);
            json.put("idone", idone);
            json.put("idtwo", idtwo);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return json.toString();
    }

    /**
     * Builds the forgotten-password body. The address is sent under the key "username", the same
     * key login uses for the mobile number.
     */
    public static String forgotPasswordJson(String flag, String email) {
        JSONObject json = new JSONObject();
        try {
            json.put("flag", flag);
            json.put("username", email);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return json.toString();
    }

    /**
     * Returns true only when an active network exists and reports itself connected. A missing
     * network info object counts as offline.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    // ------------------------------Login Activity ----------------------------//
    private class loginToAcount extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {

            // Shows the shared progress dialog before the request starts, creating it only if no
            // earlier task has.
            super.onPreExecute();
            if (progressDialog == null) {
                progressDialog = Util.createProgressDialog(MainActivity.this);
                progressDialog.show();
            } else {
                progressDialog.show();
            }
        }

        @Override
        protected String doInBackground(String... loginDetails) {
            // Stays null when sendJson throws. onPostExecute treats a null result as a failed
            // request and shows the create-account dialog.
            String data = null;
            ServiceInvoker serviceInvoker = new ServiceInvoker();
            try {
                // Runs off the main thread. The request URL is the shared base address from
                // Constant followed by the login service path.
                data = serviceInvoker.sendJson(Constant.REQUESTEDURL
                                + loginServer,
                        loginJson(loginDetails[0].toString(), loginDetails[1].toString(),
                                loginDetails[2].toString(), loginDetails[3].toString(),
                                loginDetails[4].toString(), loginDetails[5].toString(),
                                loginDetails[6].toString()));
            } catch (Exception e) {

                e.printStackTrace();
            }

            return data;
        }

        @SuppressLint("NewApi")
        @Override
        protected void onPostExecute(String data) {
            System.out.println("datadatadatadata " + data);
            // The dialog is dismissed before the response is parsed, so it closes even when
            // parsing throws.
            // Once this activity is destroyed (a rotation) its windows are gone, and dismissing
            // would throw, so the dialog is dismissed only while it lives.
            if (!isDestroyed()) progressDialog.dismiss();
            // Shadows the activity's json field. The parsed reply lives only within this method.
            JSONObject json = null;
            JSONArray json2 = null;
            try {
                if (data != null) {
                    json = new JSONObject(data);
                    // "Cargo" is read as a string and parsed a second time. The server therefore
                    // sends the array as JSON text inside a string, or as a nested array that
                    // getString turns back into text.
                    json2 = new JSONArray(json.getString("Cargo"));
                    // Only the first element of "Cargo" is read. An empty array or a missing
                    // "Status" key throws JSONException, which the catch below reports as a slow
                    // connection or busy server.
                    if (json2 != null && json2.getJSONObject(0).getString("Status") != null) {

                        // Status is compared as text without regard to case. Any other value, such
                        // as "0", leads to the invalid-data message, and no record is stored.
                        if (json2.getJSONObject(0).getString("Status").equalsIgnoreCase("1")) {
                            // Every getString here throws JSONException if its key is absent. One
                            // missing field skips the database write and navigation, and the
                            // slow-connection toast is shown instead.
                            String advisorUserType = json2.getJSONObject(0).getString("UserType");
                            String advisorstatus = json2.getJSONObject(0).getString("Status");
                            String advisorMessage = json2.getJSONObject(0).getString("Message");
                            String advisorRefId = json2.getJSONObject(0).getString("RefId");
                            String advisorLoginId = json2.getJSONObject(0).getString("LoginId");
                            String advisorOrgId = json2.getJSONObject(0).getString("OrgId");
                            String advisorAdvisorName = json2.getJSONObject(0).getString("AdvisorName");
                            String advisorOrgName = json2.getJSONObject(0).getString("OrgName");
                            String advisorAdvisorId = json2.getJSONObject(0).getString("AdvisorId");
                            String advisorMobileNo = json2.getJSONObject(0).getString("MobileNo");
                            System.out.println("aaa " + advisorAdvisorId);


                            // The record is inserted and the database closed before DashBoard
                            // starts, so the next screen can read the stored user.
                            SQLiteDB sqLiteDB = new SQLiteDB(MainActivity.this);
                            UserLoginDetailsModel userData = new UserLoginDetailsModel(advisorOrgId,advisorAdvisorId,advisorAdvisorName,
                                    advisorOrgName,advisorLoginId,advisorUserType,advisorstatus,advisorMessage,advisorRefId,advisorMobileNo);
                            sqLiteDB.insertData(userData);
                            sqLiteDB.close();

                            final Intent intentDashBoard = new Intent(MainActivity.this,
                                    DashBoard.class);
                            // setFlags replaces rather than adds, so only CLEAR_TASK and NEW_TASK
                            // remain. Together they clear the back stack, which keeps back from
                            // returning to this login screen.
                            intentDashBoard
                                    .setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                            intentDashBoard
                                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                                            | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intentDashBoard);
                            // Closes the login activity as well, in case it is still in the task.
                            finish();
                        } else {
                            Util.invalidData(MainActivity.this);
                        }
                    }
                } else {
                    // Reached only when doInBackground returned null. It shows the
                    // createaccountalert layout, whose submit button repeats the whole login with
                    // the current field values.
                    final Dialog myDialog = new Dialog(MainActivity.this);
                    myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    myDialog.setContentView(R.layout.createaccountalert);

                    Button submitPassword = (Button) myDialog.findViewById(R.id.btn_submitforgotpassword);
                    Button cancleForgotPasswordDialog = (Button) myDialog.findViewById(R.id.btn_cancleforgotpassword);

                    myDialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    // Connectivity is tested when this dialog is built and again on each click. If
                    // it was offline here, submit has no listener.
                    if (isNetworkAvailable()) {
                        submitPassword.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(final View v) {
                                if (isNetworkAvailable()) {
                                    String strUserMobileNumber = edtUserMobileNo
                                            .getText().toString();
                                    String strUserPassword = edtUserPassword
                                            .getText().toString();
                                    if (!strUserMobileNumber.equals("")) {
                                        if (!strUserPassword.equals("")) {
                                            new loginToAcount().execute("1",
                                                    strUserMobileNumber,
                                                    strUserPassword, "", "", "0",
                                                    "0");
                                        } else {
                                            Util.alertDialogForEmtyField(MainActivity.this);
                                            edtUserPassword.requestFocus();
                                        }
                                    } else {
                                        Util.alertDialogForEmtyField(MainActivity.this);
                                        edtUserMobileNo.requestFocus();
                                    }
                                } else {
                                    Util.dialogCheckInterConnection(MainActivity.this);
                                }
                                // The dialog closes after every click, whether the retry started
                                // or a validation or connection dialog was shown.
                                myDialog.dismiss();

                            }
                        });
                    }
                    cancleForgotPasswordDialog.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            myDialog.dismiss();
                        }
                    });
                    myDialog.setCancelable(true);
                    myDialog.setTitle("Please Confirm Email Id");
                    myDialog.show();
                }
            } catch (JSONException e) {
                // Catches errors from malformed JSON, an empty "Cargo" array, and missing keys
                // alike, and reports all of them as a slow network or busy server.
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Internet connection is slow or server is busy",
                        Toast.LENGTH_LONG).show();
            }
        }
    }

    // ---------------------------------------------------Forgot
    // Password---------------------------------------------------------//
    private class forgotPassword extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            if (progressDialog == null) {
                progressDialog = Util.createProgressDialog(MainActivity.this);
                progressDialog.show();
            } else {
                progressDialog.show();
            }
        }

        @Override
        protected String doInBackground(String... forgotDetails) {
            String data = null;
            ServiceInvoker serviceInvoker = new ServiceInvoker();
            try {
                data = serviceInvoker.sendJson(Constant.REQUESTEDURL
                                + serviceForgotPassword,
                        forgotPasswordJson(forgotDetails[0].toString(),
                                forgotDetails[1].toString()));
            } catch (Exception e) {

                e.printStackTrace();
            }
            return data;

        }

        @Override
        protected void onPostExecute(String data) {
            // Dismisses the shared dialog only while the activity still exists, for the same
            // reason as in the login task.
            if (!isDestroyed()) progressDialog.dismiss();
            JSONObject json = null;
            JSONArray json2 = null;
            // Any path that does not reach the server's Message ends with this default text in the
            // final toast. That includes a null reply, bad JSON and an empty array.
            String msg = "Internet connection is slow or server is busy";
            try {
                if (data != null) {
                    json = new JSONObject(data);
                    json2 = new JSONArray(json.getString("Cargo"));
                    if (json2 != null
                            && json2.getJSONObject(0).getString("Status") != null) {

                        // The server's Message is shown whatever the Status value is, so success
                        // and failure texts both come from the reply.
                        msg = json2.getJSONObject(0).getString("Message");
                    }
                } else {
                    // On a null reply this toast is queued in addition to the default-message
                    // toast after the try block, so the same text appears twice.
                    Toast.makeText(MainActivity.this,
                            "Internet connection is slow or server is busy",
                            Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                // The exception is only printed. msg keeps the default text, or the Message if it
                // had already been read.
                e.printStackTrace();
            }
            // Always runs, so every finished forgot-password request ends with one toast showing
            // msg.
            Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with reportActivityStop in onStop so that Analytics sees when this screen becomes
        // visible and hidden.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }
}
