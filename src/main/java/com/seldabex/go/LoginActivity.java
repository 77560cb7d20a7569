/*
 * Handles sign-in: validates the two text fields, sends the trimmed password as an AuthKey SOAP
 * property, and when a login result reaches getLoginResponce, stores the returned account fields
 * in the "pref" preferences and starts a chained down sync. The sync runs one request at a time.
 * Each private sync method builds a property list for SOAPcallrequestDownSync1, and each public
 * get...Responce method stores its payload through EntryTask or DownSyncExtras before calling the
 * next step. Shared fields carry state between steps: alertDialog holds the progress dialog,
 * pageNumber the exercise-log page, and favMealIDArray with mealIDSaved the favourite-meal queue.
 * The chain ends by dismissing the dialog, recording sync timestamps and unit defaults, and
 * opening UnitSelectionActivity.
 */
package com.seldabex.go;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.seldabex.go.apicall.SOAPcallrequest;
import com.seldabex.go.apicall.SOAPcallrequestDownSync1;
import com.seldabex.go.downsync.bean.DownSyncUserFoodsBean;
import com.seldabex.go.downsync.bean.DownSyncWeightBean;
import com.seldabex.go.downsync.bean.LogDataBean;
import com.seldabex.go.downsync.bean.LogDataMealBean;
import com.seldabex.go.downsync.bean.UserBean;
import com.seldabex.go.util.Databasehelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Apart from preference files and the database, the state below lives only in this activity
 * instance, so a recreated activity starts the sync bookkeeping over from the field initialisers.
 */
public class LoginActivity extends Activity {
	
	/**
	 * Set to this activity in onCreate and passed to dialogs, toasts, request objects and
	 * EntryTask; EntryTask casts it back to Activity to reach the application's database helper.
	 */
	private Context context;
	/**
	 * Sent as the PageSize of each exercise-log request and also used in the test for whether
	 * another page remains. Because it is a public mutable static, changing it anywhere changes
	 * both the request and the stop test.
	 */
	public static int PAGE_ITEM_COUNT = 20;
	private EditText editTextUserName, editTextPass;
	private LinearLayout buttonLogin,buttonEmail;
	/**
	 * Progress dialog for the down sync, null until callDownSyncMethod assigns it; the failure
	 * path of getUserDataResponce and the end of the favourite-meal-item queue both dismiss it, so
	 * they rely on that step having run first.
	 */
	AlertDialog alertDialog = null;
	/**
	 * The 1-based exercise-log page most recently requested. getFavMealsLogResponce resets it to 0
	 * and syncExerciseLog increments it before each request, so the first request asks for page 1.
	 */
	public int pageNumber = 0;
	/**
	 * Queue of favourite meal IDs still waiting for their item request; filled from column 0 of
	 * the favourites cursor and drained from the front, one ID per request.
	 */
	List<String>favMealIDArray = new ArrayList<String>();
	/**
	 * Holds column 1 of the same cursor rows, index-aligned with favMealIDArray when both are
	 * filled; removals from the ID queue leave this list untouched.
	 */
	List<String>lastDateModifiedArray = new ArrayList<String>();
	/**
	 * ID of the meal whose item request is in flight, set just before the request and read by
	 * getFavMealItemsResponce to tag the stored items; the queue sends only one request at a time,
	 * so one field is enough.
	 */
	private String mealIDSaved = "0";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		context = this;
		initControls();
		// Runs on every creation of the activity, so it overwrites whatever "Switch" value was
		// stored before.
		toEnableMy_moves();
		// initControls has already attached listeners that read this field; assigning it after
		// them works because no click can be handled until onCreate has returned.
		pref = getSharedPreferences("pref", MODE_PRIVATE);

	}

	/**
	 * code for initial control in login interface
	 * 
	 */

	private void initControls() {

		// The lookups must follow setContentView in onCreate, since they search the layout
		// inflated there.
		editTextUserName = findViewById(R.id.editTextUserName);
		editTextPass = findViewById(R.id.editTextPass);
		// The login and email controls are LinearLayouts used as buttons, so a click anywhere in
		// the layout area is handled.
		buttonLogin = findViewById(R.id.loginLayout);
		buttonEmail = findViewById(R.id.emailLayout);
		
		/**
		 * web-service calling for login
		 * 
		 */

		buttonLogin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Validation runs before the network check, so empty fields get an inline error
				// even when offline.
				if (checkValidation()) {

					if (isNetworkAvailable()) {
						// Set up property information for the soap call
						List<PropertyInfo> mPropertyInfosList = new ArrayList<PropertyInfo>();
						// Only the password text is sent, under the property name AuthKey; the
						// user name is saved to preferences but never put into the request.
						PropertyInfo mPropertyInfo = new PropertyInfo();
						mPropertyInfo.setName("AuthKey");

						mPropertyInfo.setValue(editTextPass.getText()
								.toString().trim());
						mPropertyInfo.setType(String.class);
						mPropertyInfosList.add(mPropertyInfo);
						// Each write is its own synchronous commit. All three happen before the
						// request is built, so the entered credentials and the SendAllServerData
						// flag stay saved even if the login later fails.
						pref.edit().putString("AuthPass", editTextPass.getText().toString().trim()).commit();
						pref.edit().putString("AuthUser", editTextUserName.getText().toString().trim()).commit();
						pref.edit().putString("SendAllServerData", "true").commit();
						// The request is given a progress label, a tag, the property list and the
						// operation name; nothing in this handler waits for or reads its result.
						new SOAPcallrequest(context, "Authorizing.....",
								"login", mPropertyInfosList, "Authenticate");

					} else {
						Toast.makeText(context, getResources().getString(R.string.network_msg), Toast.LENGTH_LONG)
								.show();
					}
				}

			}
		});

		// Mail Intent

		buttonEmail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The support mail is gated on the same network check as login, so offline users
				// get the same toast.
				if (isNetworkAvailable()) {

					try {
						// ACTION_SEND with text/plain, wrapped in a chooser, lets the user pick
						// any app that accepts shared text.
						Intent emailIntent = new Intent(
								android.content.Intent.ACTION_SEND);
						emailIntent.setType("text/plain");

						// EXTRA_EMAIL takes a String array; a single String would not be read as a
						// recipient list.
						emailIntent
								.putExtra(
										android.content.Intent.EXTRA_EMAIL,
										new String[] { getResources().getString(R.string.support_mail) });
						emailIntent
								.putExtra(
										android.content.Intent.EXTRA_SUBJECT,
										getResources().getString(R.string.app_name) + " App Help and Support");
						// The body begins with blank lines so the user types above the fixed
						// signature line.
						emailIntent.putExtra(
								android.content.Intent.EXTRA_TEXT,
								"\n\n\n\n" + "\n" + " Sent from my Android.");
						startActivity(Intent.createChooser(emailIntent,
								"Send mail..."));
					} catch (Exception e) {
						// Exceptions from building or starting the intent are only printed, and no
						// message reaches the user.
						e.printStackTrace();

					}
				} else {
					Toast.makeText(context, getResources().getString(R.string.network_msg), Toast.LENGTH_LONG)
							.show();

				}

			}
		});
	}

	/**
	 * to enable my moves in settings
	 * 
	 */

	private void toEnableMy_moves() {
		
		// Opens the "pref" file directly instead of using the field, because onCreate calls this
		// method before the field is assigned.
		getSharedPreferences("pref", MODE_PRIVATE).edit().putString("Switch", "MyMoves").commit();
	}
	/*
	 * check available network
	 */
	private boolean isNetworkAvailable() {

		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		// The result depends on one null test: true whenever the system reports any active
		// network.
		return activeNetworkInfo != null;

	}

	/**
	 * Method for input validation for user
	 * 
	 */

	private boolean checkValidation() {
		boolean ret = true;

		// Text is trimmed first, so input made only of spaces counts as empty.
		if (editTextUserName.getText().toString().trim().length() == 0) {
			editTextUserName.requestFocus();
			editTextUserName.setError("Enter UserName");
			ret = false;
		} else if (editTextPass.getText().toString().trim().length() == 0) {
			// Because of the else-if, when both fields are empty only the user-name field gets
			// focus and an error; the password error appears on the next click.
			editTextPass.requestFocus();
			editTextPass.setError("Enter Password");
			ret = false;
		}

		return ret;
	}

	/**
	 * Activity-wide handle on the "pref" file, assigned in onCreate. Several methods declare a
	 * local of the same name for the same file, which hides this field inside them.
	 */
	SharedPreferences pref;

	/**
	 * Handles the login web-service response
	 * 
	 */
	public void getLoginResponce(String result) {

		Log.e("log_tag", "Inside-Login");
	
			// Three branches handle the same response shape and differ in which fields they store
			// and what follows. This first one checks Reserved before Status, and for a reserved
			// account it stores extra fields and opens ProfileDialogActivity instead of starting
			// the down sync.
			if ("microfit".equals("fitkloud")) {
			
				try {
					// The response must be a JSON array whose first element carries the login
					// result; a non-array string or an empty array throws and lands in the catch
					// below.
					JSONArray mJsonArray = new JSONArray(result);
					JSONObject mJsonObject = mJsonArray.getJSONObject(0);

					// The return value is dropped, but getString throws JSONException when Message
					// is absent, so a response without Message goes straight to the catch.
					mJsonObject.getString("Message");

					// Compared case-insensitively against a fixed sentence. On a match nothing is
					// stored, and the dialog's only button finishes the activity.
					if(("Service has been terminated. Contact your plan provider.").equalsIgnoreCase(mJsonObject.getString("Message"))){
						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(LoginActivity.this);

						// set title
						alertDialogBuilder.setTitle(getResources().getString(R.string.app_name));

						// set dialog message
						alertDialogBuilder
								.setMessage("Your service has been terminated. Contact your plan provider.")
								.setCancelable(false)
								.setPositiveButton("OK",new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,int id) {
										// if this button is clicked, close
										// current activity
										finish();
									}
								});
						// create alert dialog
						AlertDialog alertDialog = alertDialogBuilder.create();
						// show it
						alertDialog.show();


					}

					else if (mJsonObject.getBoolean("Reserved")) {

						// Repeats the test of the enclosing else-if, so this block runs whenever
						// that branch is taken.
						if (mJsonObject.getBoolean("Reserved")) {
							SharedPreferences pref = getSharedPreferences("pref", MODE_PRIVATE);
							// Each commit persists at once. If a later getString throws for a
							// missing key, the keys already written stay saved and the remaining
							// ones keep their old values.
							pref.edit().putBoolean("Reserved", mJsonObject.getBoolean("Reserved")).commit();
							pref.edit().putString("UserID", mJsonObject.getString("UserID")).commit();
							pref.edit().putBoolean("Reserved", mJsonObject.getBoolean("Reserved")).commit();
							pref.edit().putString("CompanyID", mJsonObject.getString("CompanyID")).commit();
							pref.edit().putString("Email", mJsonObject.getString("Email")).commit();
							pref.edit().putString("Email1", mJsonObject.getString("Email1")).commit();
							pref.edit().putString("Email2", mJsonObject.getString("Email2")).commit();
							pref.edit().putBoolean("Status", mJsonObject.getBoolean("Status")).commit();
							pref.edit().putString("Token", mJsonObject.getString("Token")).commit();
							pref.edit().putString("Username", mJsonObject.getString("Username")).commit();
							pref.edit().putString("FirstName", mJsonObject.getString("FirstName")).commit();
							pref.edit().putString("LastName", mJsonObject.getString("LastName")).commit();
							pref.edit().putString("Password", mJsonObject.getString("Password")).commit();
							pref.edit().putString("PassThruKey", mJsonObject.getString("PassThruKey")).commit();
							// ExpirationDate and HostName are stored only on this reserved-account
							// path.
							pref.edit().putString("ExpirationDate", mJsonObject.getString("ExpirationDate")).commit();
							pref.edit().putString("GeneralUnits", mJsonObject.getString("GeneralUnits")).commit();
							pref.edit().putString("EnergyUnit", mJsonObject.getString("EnergyUnit")).commit();

							pref.edit().putString("DateFormat", mJsonObject.getString("DateFormat")).commit();
							pref.edit().putString("HostName", mJsonObject.getString("HostName")).commit();
							// A reserved account goes to ProfileDialogActivity without a down
							// sync, and this activity is not finished.
							Intent intent = new Intent(context,ProfileDialogActivity.class);
							startActivity(intent);
						}
					}
					else if (!mJsonObject.getBoolean("Status")) {
					
						

						// Status false means a refused login: the server's own Message is shown,
						// and OK only closes the dialog, leaving the user on the form.
						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(LoginActivity.this);

						// set title
						alertDialogBuilder.setTitle(getResources().getString(R.string.app_name));

						// set dialog message
						alertDialogBuilder
								.setMessage(mJsonObject.getString("Message"))
								.setCancelable(false)
								.setPositiveButton("OK",new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,int id) {
									}
								});

						// create alert dialog
						AlertDialog alertDialog = alertDialogBuilder.create();

						// show it
						alertDialog.show();


					} else {

						// A successful login, with a local pref on the same file that hides the
						// field; every value is read from element 0 of the array.
						SharedPreferences pref = getSharedPreferences("pref", MODE_PRIVATE);

						pref.edit().putString("UserID", mJsonObject.getString("UserID")).commit();
						pref.edit().putBoolean("Reserved", mJsonObject.getBoolean("Reserved")).commit();
						pref.edit().putString("CompanyID", mJsonObject.getString("CompanyID")).commit();
						pref.edit().putString("Email", mJsonObject.getString("Email")).commit();
						pref.edit().putString("Email1", mJsonObject.getString("Email1")).commit();
						pref.edit().putString("Email2", mJsonObject.getString("Email2")).commit();
						pref.edit().putBoolean("Status", mJsonObject.getBoolean("Status")).commit();
						pref.edit().putString("Token", mJsonObject.getString("Token")).commit();
						pref.edit().putString("Username", mJsonObject.getString("Username")).commit();
						pref.edit().putString("FirstName", mJsonObject.getString("FirstName")).commit();
						pref.edit().putString("LastName", mJsonObject.getString("LastName")).commit();
						pref.edit().putString("Password", mJsonObject.getString("Password")).commit();
						pref.edit().putString("PassThruKey", mJsonObject.getString("PassThruKey")).commit();

						pref.edit().putString("GeneralUnits", mJsonObject.getString("GeneralUnits")).commit();
						pref.edit().putString("EnergyUnit", mJsonObject.getString("EnergyUnit")).commit();
						pref.edit().putString("DateFormat", mJsonObject.getString("DateFormat")).commit();
						// MobileGraphic is optional. When it is present, its name and the current
						// time in milliseconds are stored before any download is tried, so the
						// stored name changes even if no download starts.
						if(mJsonObject.has("MobileGraphic")){
							pref.edit().putString("splashName",mJsonObject.getString("MobileGraphic")).commit();
							pref.edit().putLong("splashDate",System.currentTimeMillis()).commit();

						// The download address is a fixed base path joined with the graphic name
						// exactly as received, with no encoding.
						String splashName = "http://www.splashhost.example/CustomMobileGraphics/"+mJsonObject.getString("MobileGraphic");
						// The download needs mounted external storage and a network. A missing
						// card shows a toast, while a missing network skips the download with no
						// message.
						if (android.os.Environment.getExternalStorageState().equals(   android.os.Environment.MEDIA_MOUNTED)) {

							if (isNetworkAvailable()) {

								// MySplashAsyncTask gets the address both in its constructor and
								// as its execute argument.
								new MySplashAsyncTask(context,splashName).execute(splashName);

							}

						} else {
							Toast.makeText(context,"External Memory card is not available for usage",Toast.LENGTH_LONG).show();
						}
						}

						// Every successful login in this branch reaches the down sync, whether or
						// not MobileGraphic was present.
						callDownSyncMethod();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else if ("microfit".equals("prodiets")) {

				// The second variant stores fewer account fields than the first, plus UniqueURL
				// under SplashActivity.UNIQUEURL when the response has it.
				try {
					JSONArray mJsonArray = new JSONArray(result);
					JSONObject mJsonObject = mJsonArray.getJSONObject(0);

					mJsonObject.getString("Message");

					if(("Service has been terminated. Contact your plan provider.").equalsIgnoreCase(mJsonObject.getString("Message"))){
						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(LoginActivity.this);

						// set title
						alertDialogBuilder.setTitle(getResources().getString(R.string.app_name));

						// set dialog message
						alertDialogBuilder
								.setMessage("Your service has been terminated. Contact your plan provider.")
								.setCancelable(false)
								.setPositiveButton("OK",new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,int id) {
										// if this button is clicked, close
										// current activity
										finish();
									}
								});
						// create alert dialog
						AlertDialog alertDialog = alertDialogBuilder.create();
						// show it
						alertDialog.show();


					}
					else if (!mJsonObject.getBoolean("Status")) {

						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(LoginActivity.this);

						// set title
						alertDialogBuilder.setTitle(getResources().getString(R.string.app_name));

						// set dialog message
						alertDialogBuilder
								.setMessage(mJsonObject.getString("Message"))
								.setCancelable(false)
								.setPositiveButton("OK",new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,int id) {
									}
								});

						// create alert dialog
						AlertDialog alertDialog = alertDialogBuilder.create();

						// show it
						alertDialog.show();


					} else {

						// Only the IDs, Email1, Email2, Status and Token are written here; user
						// name, names, password and unit keys keep whatever values they already
						// had.
						SharedPreferences pref = getSharedPreferences("pref", MODE_PRIVATE);

						pref.edit().putString("UserID", mJsonObject.getString("UserID")).commit();
						pref.edit().putBoolean("Reserved", mJsonObject.getBoolean("Reserved")).commit();
						pref.edit().putString("CompanyID", mJsonObject.getString("CompanyID")).commit();
						pref.edit().putString("Email1", mJsonObject.getString("Email1")).commit();
						pref.edit().putString("Email2", mJsonObject.getString("Email2")).commit();
						pref.edit().putBoolean("Status", mJsonObject.getBoolean("Status")).commit();


						pref.edit().putString("Token", mJsonObject.getString("Token")).commit();
						// The first operand repeats this branch's own condition, so inside the
						// branch only the presence of UniqueURL decides the write.
						if("microfit".equals("prodiets") && mJsonObject.has("UniqueURL")){
							pref.edit().putString(SplashActivity.UNIQUEURL, mJsonObject.getString("UniqueURL")).commit();
						}
						if(mJsonObject.has("MobileGraphic")){
							pref.edit().putString("splashName",mJsonObject.getString("MobileGraphic")).commit();
							pref.edit().putLong("splashDate",System.currentTimeMillis()).commit();

						String splashName = "http://www.splashhost.example/CustomMobileGraphics/"+mJsonObject.getString("MobileGraphic");
						if (android.os.Environment.getExternalStorageState().equals(   android.os.Environment.MEDIA_MOUNTED)) {

							if (isNetworkAvailable()) {

								new MySplashAsyncTask(context,splashName).execute(splashName);

							}

						} else {
							Toast.makeText(context,"External Memory card is not available for usage",Toast.LENGTH_LONG).show();
						}
						}
						callDownSyncMethod();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else {

				// The third variant follows the same steps as the second without UniqueURL; it is
				// the only one whose catch also tells the user that login failed.
				try {
					JSONArray mJsonArray = new JSONArray(result);
					JSONObject mJsonObject = mJsonArray.getJSONObject(0);

					mJsonObject.getString("Message");

					if(("Service has been terminated. Contact your plan provider.").equalsIgnoreCase(mJsonObject.getString("Message"))){
						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(LoginActivity.this);

						// set title
						alertDialogBuilder.setTitle(getResources().getString(R.string.app_name));

						// set dialog message
						alertDialogBuilder
								.setMessage("Your service has been terminated. Contact your plan provider.")
								.setCancelable(false)
								.setPositiveButton("OK",new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,int id) {
										// if this button is clicked, close
										// current activity
										finish();
									}
								});
						// create alert dialog
						AlertDialog alertDialog = alertDialogBuilder.create();
						// show it
						alertDialog.show();


					}
					else if (!mJsonObject.getBoolean("Status")) {

						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(LoginActivity.this);

						// set title
						alertDialogBuilder.setTitle(getResources().getString(R.string.app_name));

						// set dialog message
						alertDialogBuilder
								.setMessage(mJsonObject.getString("Message"))
								.setCancelable(false)
								.setPositiveButton("OK",new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,int id) {
									}
								});

						// create alert dialog
						AlertDialog alertDialog = alertDialogBuilder.create();

						// show it
						alertDialog.show();


					} else {
						// Stores the same subset of keys as the second variant; the user-name and
						// password entries available later are the AuthUser and AuthPass values
						// saved by the click handler.
						SharedPreferences pref = getSharedPreferences("pref", MODE_PRIVATE);

						pref.edit().putString("UserID", mJsonObject.getString("UserID")).commit();
						pref.edit().putBoolean("Reserved", mJsonObject.getBoolean("Reserved")).commit();
						pref.edit().putString("CompanyID", mJsonObject.getString("CompanyID")).commit();
						  pref.edit().putString("Email1", mJsonObject.getString("Email1")).commit();
						 pref.edit().putString("Email2", mJsonObject.getString("Email2")).commit();
						pref.edit().putBoolean("Status", mJsonObject.getBoolean("Status")).commit();
						pref.edit().putString("Token", mJsonObject.getString("Token")).commit();

						if(mJsonObject.has("MobileGraphic")){
							pref.edit().putString("splashName",mJsonObject.getString("MobileGraphic")).commit();
							pref.edit().putLong("splashDate",System.currentTimeMillis()).commit();
						// The same download steps as the branches above: fixed base path plus the
						// received name, gated on storage and network.
						String splashName = "http://www.splashhost.example/CustomMobileGraphics/"+mJsonObject.getString("MobileGraphic");
						if (android.os.Environment.getExternalStorageState().equals(   android.os.Environment.MEDIA_MOUNTED)) {

							if (isNetworkAvailable()) {

								new MySplashAsyncTask(context,splashName).execute(splashName);

							}

						} else {
							Toast.makeText(context,"External Memory card is not available for usage",Toast.LENGTH_LONG).show();
						}
						}
						// Shows the progress dialog and sends the first sync request; every later
						// step follows on from that request.
						callDownSyncMethod();
					}
				} catch (Exception e) {
					// Any parse failure ends here, including a missing key partway through the
					// preference writes. Keys written before the failure stay stored.
					e.printStackTrace();
					// The user gets a toast and stays on the form, where the login button can be
					// pressed again.
					showToast(context, "Login failed. Please try again.");
				}
			}
				
	}

	/**
	 * Showing Toast
	 * 
	 */
	public static void showToast(Context c, String Message) {

		// Static so any class can call it with its own Context; the long duration is always used.
		Toast.makeText(c, Message, Toast.LENGTH_LONG).show();

	}

	/**
	 * 
	 * Method for Down sync start
	 */

	private void callDownSyncMethod() {
		
		// Built on context, which is this activity, so the dialog belongs to the login window.
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
		alertDialogBuilder.setTitle(getResources().getString(R.string.app_name));
	

		LayoutInflater mInflater = getLayoutInflater();
		// Inflated with a null parent because the dialog, not a view group, will host the view.
		View mProgressLayout = mInflater.inflate( R.layout.layout_progress_anim, null);
		ImageView imageView1 = mProgressLayout.findViewById(R.id.imageView1);
		imageView1.setBackgroundResource(R.drawable.progress_anim);

		// progress_anim was set as the background just above, so getBackground returns that
		// AnimationDrawable, and start() runs its frames before the dialog appears.
		AnimationDrawable logoAnimation = (AnimationDrawable) imageView1.getBackground();
		logoAnimation.start();

		// setting the view of the builder to the progress animation layout
		alertDialogBuilder.setView(mProgressLayout);
		// Not cancelable, so Back cannot close it; only the end of the chain or the user-data
		// failure path dismisses it.
		alertDialogBuilder.setCancelable(false);
		// finally creating the alert dialog and displaying it
		alertDialog = alertDialogBuilder.create();
		// Stored in the field before syncGetUserData runs, so later steps can dismiss this same
		// dialog.
		alertDialog.show();
		// Down sync start

		syncGetUserData();

	}

	/**
	 * syncGetUserData
	 */
	private void syncGetUserData() {

		SharedPreferences pref = getSharedPreferences("pref", MODE_PRIVATE);

		List<PropertyInfo> mPropertyInfosList = new ArrayList<PropertyInfo>();
		PropertyInfo mPropertyInfo = new PropertyInfo();
		mPropertyInfo.setName("UserID");

		// UserID and the Token saved from the login response are read back; a missing key sends an
		// empty string.
		mPropertyInfo.setValue(pref.getString("UserID", ""));
		mPropertyInfo.setType(String.class);
		mPropertyInfosList.add(mPropertyInfo);

		PropertyInfo mAuthKeyInfo = new PropertyInfo();
		mAuthKeyInfo.setName("AuthKey");
		// The login Token, not the typed password, is the AuthKey for every down-sync call.
		mAuthKeyInfo.setValue(pref.getString("Token", ""));
		mAuthKeyInfo.setType(String.class);
		mPropertyInfosList.add(mAuthKeyInfo);

		PropertyInfo mLastSyncInfo = new PropertyInfo();
		mLastSyncInfo.setName("LastSync");
		// LastSync is a constant here; it is not read from the LastSyncDatelong value written at
		// the end of the chain.
		mLastSyncInfo.setValue("1950-01-01");
		mLastSyncInfo.setType(String.class);
		mPropertyInfosList.add(mLastSyncInfo);

		// Sent with tag DownSync for the GetUserData operation; getUserDataResponce takes the
		// result text for this step.
		new SOAPcallrequestDownSync1(context, "Down sync...", "DownSync",
				mPropertyInfosList, "GetUserData");

	}

	/**
	 * Unlike the other steps, this result must parse as a single JSON object rather than an array.
	 */
	public void getUserDataResponce(String Result) {
		try {
			JSONObject mjJsonObject = new JSONObject(Result);
		
			 // The database writes run in EntryTask, and the chain continues from its
			 // onPostExecute, not from here.
			 new EntryTask(mjJsonObject).execute();

		} catch (Exception e) {
			e.printStackTrace();
			Log.e("Error", "GetUserData");
			// The chain stops here, so the progress dialog goes and the user may log in again.
			alertDialog.dismiss();
			showToast(context, "Down sync failed. Please try again.");
		}

	}

	/**
	 * syncFavoritesFood
	 * 
	 */
	private void syncFavoritesFood() {
		SharedPreferences pref = getSharedPreferences("pref", MODE_PRIVATE);
		List<PropertyInfo> mPropertyInfosList = new ArrayList<PropertyInfo>();
		PropertyInfo mPropertyInfo = new PropertyInfo();
		mPropertyInfo.setName("UserID");
		// Only UserID and AuthKey are sent; favourite foods have no LastSync and no paging.
		mPropertyInfo.setValue(pref.getString("UserID", ""));
		mPropertyInfo.setType(String.class);
		mPropertyInfosList.add(mPropertyInfo);

		PropertyInfo mAuthKeyInfo = new PropertyInfo();
		mAuthKeyInfo.setName("AuthKey");
		mAuthKeyInfo.setValue(pref.getString("Token", ""));
		mAuthKeyInfo.setType(String.class);
		mPropertyInfosList.add(mAuthKeyInfo);
		// getFavFoodsResponce is the matching step for this DownSyncFavFoods request.
		new SOAPcallrequestDownSync1(context,
				"Favorites foods sync...", "DownSyncFavFoods", mPropertyInfosList,
				"SyncFavoriteFoods");

	}

	public void getFavFoodsResponce(String Result) {
		try {
			// DownSyncExtras parses and stores the text; a failure is only logged.
			new DownSyncExtras(context).syncFavFoods(Result);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("Error", "SyncFavoriteFoods");
		}

		// Called outside the try, so favourite meals are requested whether or not the foods were
		// stored.
		syncFavoritesMeals();
	

	}

	/**
	 * syncFavoritesMeals()
	 */

	private void syncFavoritesMeals() {
		SharedPreferences pref = getSharedPreferences("pref", MODE_PRIVATE);
		List<PropertyInfo> mPropertyInfosList = new ArrayList<PropertyInfo>();
		PropertyInfo mPropertyInfo = new PropertyInfo();
		mPropertyInfo.setName("UserID");
		mPropertyInfo.setValue(pref.getString("UserID", ""));
		mPropertyInfo.setType(String.class);
		mPropertyInfosList.add(mPropertyInfo);

		PropertyInfo mAuthKeyInfo = new PropertyInfo();
		mAuthKeyInfo.setName("AuthKey");
		mAuthKeyInfo.setValue(pref.getString("Token", ""));
		mAuthKeyInfo.setType(String.class);
		mPropertyInfosList.add(mAuthKeyInfo);

		// The same two properties as the foods request, for the SyncFavoriteMeals operation.
		new SOAPcallrequestDownSync1(context,
				"Favorites Meals sync...", "DownSyncFavMeals", mPropertyInfosList,
				"SyncFavoriteMeals");

	}

	public void getFavMealsLogResponce(String Result) {
		try {
			// Parsing and storing are left to DownSyncExtras; errors are logged and do not stop
			// the chain.
			new DownSyncExtras(context).syncFavMeals(Result);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("Error", "SyncFavoriteMeals");
		}
		
		// Reset here because syncExerciseLog increments before building its request; starting from
		// 0 makes the first request ask for page 1.
		pageNumber = 0;
		syncExerciseLog();
		

	}
	/**
	 * 
	 * syncExerciseLog
	 */

	private void syncExerciseLog() {
		// Pre-increment: each call moves to the next page before building the request, both for
		// the first call and for each repeat from getExerciseLogResponce.
		pageNumber++;
		SharedPreferences pref = getSharedPreferences("pref", MODE_PRIVATE);
		List<PropertyInfo> mPropertyInfosList = new ArrayList<PropertyInfo>();
		PropertyInfo mPropertyInfo = new PropertyInfo();
		mPropertyInfo.setName("UserID");
		mPropertyInfo.setValue(pref.getString("UserID", ""));
		mPropertyInfo.setType(String.class);
		mPropertyInfosList.add(mPropertyInfo);

		PropertyInfo mAuthKeyInfo = new PropertyInfo();
		mAuthKeyInfo.setName("AuthKey");
		mAuthKeyInfo.setValue(pref.getString("Token", ""));
		mAuthKeyInfo.setType(String.class);
		mPropertyInfosList.add(mAuthKeyInfo);

		PropertyInfo mLastSyncInfo = new PropertyInfo();
		mLastSyncInfo.setName("LastSync");
		// A fixed LastSync constant, different from the one sent with the user-data request.
		mLastSyncInfo.setValue("1970-01-01");
		mLastSyncInfo.setType(String.class);
		mPropertyInfosList.add(mLastSyncInfo);
		
		PropertyInfo mPageSizeInfo = new PropertyInfo();
		mPageSizeInfo.setName("PageSize");
		// Page size and page number go with every call, so each request asks for one slice of
		// PAGE_ITEM_COUNT logs at position pageNumber.
		mPageSizeInfo.setValue(PAGE_ITEM_COUNT);
		mPageSizeInfo.setType(String.class);
		mPropertyInfosList.add(mPageSizeInfo);
		
		PropertyInfo mPageNumberInfo = new PropertyInfo();
		mPageNumberInfo.setName("PageNumber");
		mPageNumberInfo.setValue(pageNumber);
		mPageNumberInfo.setType(String.class);
		mPropertyInfosList.add(mPageNumberInfo);
	
		new SOAPcallrequestDownSync1(context,
				"Exercise log sync...", "DownSyncExercise", mPropertyInfosList,
				"SyncExerciseLogNew");
	}
	
	/**
	 * Stores one page of exercise logs, then chooses between fetching the next page and moving on
	 * to favourite meal items.
	 */
	public void getExerciseLogResponce(String Result) {
		// Stays 0 if anything below throws, which makes the test after the try stop paging and
		// move on.
		int totalCountExecise = 0;
		
		try {
			JSONArray mJarray = new JSONArray(Result);
			JSONObject mJsonObject = mJarray.getJSONObject(0);
			// TotalCount is compared with the number of items requested so far, so it has to count
			// every exercise log and not just this page.
			totalCountExecise = mJsonObject.getInt("TotalCount");
			// The ExerciseLogs array is turned back into JSON text because
			// DownSyncExtras.syncExerciseLog takes a string.
			String exerciseData = mJsonObject.getJSONArray("ExerciseLogs").toString();
			new DownSyncExtras(context).syncExerciseLog(exerciseData);
			
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("Error", "SyncExerciseLog");
		}
		// Paging continues while TotalCount exceeds PAGE_ITEM_COUNT times the current page. With
		// 45 and a page size of 20, page 1 gives 45 > 20 and page 2 gives 45 > 40, so page 3 is
		// fetched; then 45 > 60 fails and the chain moves on.
		if(totalCountExecise > PAGE_ITEM_COUNT * pageNumber){
			syncExerciseLog();
		}else{
			syncFavoriteMealItems();
		}
	}

	/**
	 * syncFavoriteMealItems()
	 * 
	 */
	private void syncFavoriteMealItems() {
		// Both lists are cleared first so a repeated run does not mix in IDs from an earlier one.
		favMealIDArray.clear();
		lastDateModifiedArray.clear();
		// The helper comes from the Application object, the same source EntryTask uses for its
		// helper.
		Databasehelper db = ((MyApplication) ((Activity) context)
				.getApplication()).getDBHelperObject();
		Cursor c = db.getFavoritesMeals();
		// An empty cursor skips the loop and leaves the queue empty, so getFavoriteMealItem goes
		// straight to its finishing branch.
		if (c.getCount() != 0) {
			if (c.moveToFirst()) {
				do {

					// Column 0 is queued as the meal ID and column 1 is kept at the same index in
					// the other list.
					favMealIDArray.add(c.getString(0));
					lastDateModifiedArray.add(c.getString(1));
					
				} while (c.moveToNext());
			}
		}
		// The cursor is closed before the table is cleared and before any request, so no cursor
		// stays open across network round trips.
		c.close();
		// The favourite meal item table is emptied before any item request is made, so the items
		// stored afterwards replace what was there.
		db.clearFavoritesMealItemTable();
		getFavoriteMealItem();

	}
	/**
	 * 
	 * getFavoriteMealItem()
	 */
	@SuppressLint("SimpleDateFormat")
	private void getFavoriteMealItem() {
      // Runs once per queued ID and once more on the empty queue. With IDs 7 and 9 queued, the
      // first call requests 7, the response step calls back here to request 9, and the third call
      // finds the list empty and finishes the sync.
      if(favMealIDArray.size() > 0){
    	  
		SharedPreferences pref = getSharedPreferences("pref", MODE_PRIVATE);

		List<PropertyInfo> mPropertyInfosList = new ArrayList<PropertyInfo>();
		PropertyInfo mPropertyInfo = new PropertyInfo();
		mPropertyInfo.setName("UserID");
		mPropertyInfo.setValue(pref.getString("UserID", ""));
		mPropertyInfo.setType(String.class);
		mPropertyInfosList.add(mPropertyInfo);

		PropertyInfo mAuthKeyInfo = new PropertyInfo();
		mAuthKeyInfo.setName("AuthKey");
		mAuthKeyInfo.setValue(pref.getString("Token", ""));
		mAuthKeyInfo.setType(String.class);
		mPropertyInfosList.add(mAuthKeyInfo);

		PropertyInfo mMealIDInfo = new PropertyInfo();
		mMealIDInfo.setName("MealID");
		mMealIDInfo.setValue(favMealIDArray.get(0));
		mMealIDInfo.setType(Integer.class);
		mPropertyInfosList.add(mMealIDInfo);
		// The ID is copied to mealIDSaved before removal, so the response step still knows which
		// meal the returned items belong to.
		mealIDSaved = favMealIDArray.get(0);
		// Removing index 0 drains the queue front to back, in cursor order.
		favMealIDArray.remove(0);
      
		// The progress label includes the meal ID being fetched.
		new SOAPcallrequestDownSync1(context,
				"Favorites Meal Item sync..."+mealIDSaved, "DownSyncFavMealItems", mPropertyInfosList,
				"GetFavoriteMealItems");
      }else{
    		// The finishing branch, reached only when the queue is empty.
    		Calendar cal = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss");
		try {
			// Closes the progress dialog that has been showing since callDownSyncMethod.
			alertDialog.dismiss();
			// Both sync timestamps get the same current time in milliseconds, taken from the
			// Calendar made at the start of this branch.
			pref.edit().putLong("LastSyncDatelong", cal.getTimeInMillis()).commit();
			pref.edit().putLong("LastSyncDatelongUpsync", cal.getTimeInMillis()).commit();
			SharedPreferences prefUnit;
			// Unit defaults go to a separate "unit" file and overwrite any earlier choice: pounds,
			// inches and a month-first date pattern.
			prefUnit = getSharedPreferences("unit", MODE_PRIVATE);
			prefUnit.edit().putString("Weight", "lbs").commit();
			prefUnit.edit().putString(
					"Height", "inches").commit();
			prefUnit.edit().putString("Date", "mm/dd/yyyy").commit();
			Intent intent = new Intent(context, UnitSelectionActivity.class);
			// The extra named Unit carries the text Login to the next screen.
			intent.putExtra("Unit", "Login");
			startActivity(intent);
			// finish() removes the login screen from the back stack, so Back from unit selection
			// does not return here.
			finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
      }

		 	

	}
	/**
	 * 
	 * getFavMealItemsResponce()
	 */
	public void getFavMealItemsResponce(String Result) {
		// Stores the items for the meal just requested, then asks for the next queued meal.
		try {
			// mealIDSaved still holds the ID sent with the request being answered, because the
			// next request is built only after this store step.
			new DownSyncExtras(context).syncFavMealItems(Result,mealIDSaved);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Called outside the try, so a failed store for one meal does not stop the rest of the
		// queue.
		getFavoriteMealItem();
	}

	/**
	 * insertion or update all webservice data to database
	 * 
	 */
	class EntryTask extends AsyncTask<Void, Void, Void> {

		/**
		 * The parsed user-data response, set once in the constructor and read only in
		 * doInBackground.
		 */
		JSONObject mjJsonObject;
		/**
		 * Database helper taken from the Application object in the constructor and opened in
		 * onPreExecute.
		 */
		Databasehelper db;

		/**
		 * The constructor runs on the calling thread. Casting context to Activity relies on
		 * context being this activity, as set in onCreate.
		 */
		public EntryTask(JSONObject jsonObject) {
			mjJsonObject = jsonObject;
			db = ((MyApplication) ((Activity) context).getApplication())
					.getDBHelperObject();

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// Opens the database on the main thread before doInBackground starts inserting.
			db.openDataBase();

		}

		@Override
		protected Void doInBackground(Void... params) {
				try {
					// A missing or empty User array throws here, and the outer catch then skips
					// every section below, including foods and log data.
					JSONObject mUserJsonObj = mjJsonObject.getJSONArray("User")
							.getJSONObject(0);
					try {
						
						// The user row is written only after every field has been read. One
						// missing key throws before downSyncUser and skips the user row, but the
						// sections below still run.
						UserBean mUserBean = new UserBean();
						mUserBean.setHostName(mUserJsonObj.getString("HostName"));
						
						// The host name also goes to a separate "prefname" file under the key
						// name, written with asynchronous apply rather than commit.
						SharedPreferences.Editor editor = getSharedPreferences("prefname", MODE_PRIVATE).edit();
						editor.putString("name", mUserBean.getHostName());
						editor.apply();
						mUserBean.setCompanyID(mUserJsonObj
								.getString("CompanyID"));
						mUserBean.setWeight(mUserJsonObj.getString("Weight"));
						Log.i("log_tag","login response weight : "+mUserJsonObj.getString("Weight"));
						mUserBean.setWeightGoal(mUserJsonObj.getString("WeightGoal"));
						
						mUserBean.setHeight(mUserJsonObj.getString("Height"));
						mUserBean.setGoals(mUserJsonObj.getString("Goals"));
						mUserBean.setBirthDate(mUserJsonObj.getString("BirthDate"));

						mUserBean.setProfession(mUserJsonObj.getString("Profession"));
						mUserBean.setBodyType(mUserJsonObj.getString("BodyType"));
						mUserBean.setGoalStartDate(mUserJsonObj.getString("GoalStartDate"));
						mUserBean.setProteinRequirements(mUserJsonObj.getString("ProteinRequirements"));
						mUserBean.setProteinRatio(mUserJsonObj.getString("ProteinRatio"));
						mUserBean.setCarbRatio(mUserJsonObj.getString("CarbRatio"));
						mUserBean.setFatRatio(mUserJsonObj.getString("FatRatio"));
						mUserBean.setGender(mUserJsonObj.getString("Gender"));
						// Lactation is read as a boolean. getBoolean accepts true or false, also
						// as strings, and throws on anything else, which fails the whole user
						// section.
						mUserBean.setLactation(mUserJsonObj.getBoolean("Lactation"));
						mUserBean.setGoalRate(mUserJsonObj.getString("GoalRate"));
						mUserBean.setBMR(mUserJsonObj.getString("BMR"));

						mUserBean.setGeneralUnits(mUserJsonObj.getString("GeneralUnits"));
						mUserBean.setEnergyUnit(mUserJsonObj.getString("EnergyUnit"));

						// inserting User details to db
						db.downSyncUser(mUserBean);
						Log.e("Commit", "Login: User completed");
					} catch (Exception e) {
						e.printStackTrace();
						Log.e("Commit", "Login: User failed   " + e);
					}

					// Each section has its own try, so a missing array or a bad element in one
					// section does not stop the others. Rows inserted before a failure inside a
					// loop stay in the database.
					try {

						JSONArray mWeightJArray = mjJsonObject
								.getJSONArray("Weight");
						for (int i = 0; i < mWeightJArray.length(); i++) {
							DownSyncWeightBean mDownSyncWeightBean = new DownSyncWeightBean();
							JSONObject mJsonObject = mWeightJArray.getJSONObject(i);
							mDownSyncWeightBean.setLogDate(mJsonObject.getString("LogDate"));
							Log.i("log_tag","login response LogDate : "+mJsonObject.getString("LogDate"));
							mDownSyncWeightBean.setValue(mJsonObject.getString("Value"));
							Log.i("log_tag","login response Value : "+mJsonObject.getString("Value"));
							// inserting weight details to db
							db.downSyncWeight(mDownSyncWeightBean);

						}

						Log.e("Commit", "Login: Weight completed");
					} catch (Exception e) {
						e.printStackTrace();
						Log.e("Commit", "Login: Weight failed   " + e);
					}

					try {
						JSONArray mBodyFatJArray = mjJsonObject.getJSONArray("BodyFat");
						for (int i = 0; i < mBodyFatJArray.length(); i++) {
							// Body fat uses the same two-field bean as weight and differs only in
							// the database method it calls.
							DownSyncWeightBean mDownSyncWeightBean = new DownSyncWeightBean();
							JSONObject mJsonObject = mBodyFatJArray.getJSONObject(i);
							mDownSyncWeightBean.setLogDate(mJsonObject.getString("LogDate"));
							mDownSyncWeightBean.setValue(mJsonObject.getString("Value"));
							// inserting BodyFat details to the db
							db.downSyncBodyFat(mDownSyncWeightBean);
						}
						Log.e("Commit", "Login: BodyFat completed");
					} catch (Exception e) {
						e.printStackTrace();
						Log.e("Commit", "Login: BodyFat failed   " + e);
					}

					try {
						JSONArray mJarray = mjJsonObject
								.getJSONArray("UserFoods");
						for (int i = 0; i < mJarray.length(); i++) {
							DownSyncUserFoodsBean mDownSyncUserFoodsBean = new DownSyncUserFoodsBean();
							JSONObject mJsonObject = mJarray.getJSONObject(i);
							Log.e("USERID","UID "+mJsonObject.getString("UserID"));
							Log.e("USERID","ParentGroupID "+mJsonObject.getString("ParentGroupID"));
							// Android's org.json returns a JSON null as the text "null", so that
							// text is stored as RecipeID 0.
							if(mJsonObject.getString("RecipeID")!=null && !mJsonObject.getString("RecipeID").equals("null")){
								mDownSyncUserFoodsBean.setRecipeID(mJsonObject.getString("RecipeID"));
							}else{
								mDownSyncUserFoodsBean.setRecipeID("0");
							}
							// A FoodURL that is null or empty is stored as the placeholder www;
							// any other value is kept as received.
							if(mJsonObject.getString("FoodURL")!=null && !mJsonObject.getString("FoodURL").equals("null")){
								if(mJsonObject.getString("FoodURL").equals("")){
									mDownSyncUserFoodsBean.setFoodURL("www");	
								}else{
									mDownSyncUserFoodsBean.setFoodURL(mJsonObject.getString("FoodURL"));
								}
							}else{
								mDownSyncUserFoodsBean.setFoodURL("www");
							}
							mDownSyncUserFoodsBean.setFoodKey(mJsonObject
									.getString("FoodKey"));
							
							mDownSyncUserFoodsBean.setFoodID(mJsonObject
									.getString("FoodID"));									
							mDownSyncUserFoodsBean
									.setCategoryID(mJsonObject
											.getString("CategoryID"));
							mDownSyncUserFoodsBean.setCompanyID(mJsonObject
									.getString("CompanyID"));
							mDownSyncUserFoodsBean.setUserID(mJsonObject
									.getString("UserID"));
							mDownSyncUserFoodsBean.setName(mJsonObject
									.getString("Name"));
							mDownSyncUserFoodsBean.setCalories(mJsonObject
									.getString("Calories"));
							mDownSyncUserFoodsBean.setFat(mJsonObject
									.getString("Fat"));
							mDownSyncUserFoodsBean.setSodium(mJsonObject
									.getString("Sodium"));
							mDownSyncUserFoodsBean
									.setCarbohydrates(mJsonObject
											.getString("Carbohydrates"));
							mDownSyncUserFoodsBean
									.setSaturatedFat(mJsonObject
											.getString("SaturatedFat"));
							mDownSyncUserFoodsBean
									.setCholesterol(mJsonObject
											.getString("Cholesterol"));
							mDownSyncUserFoodsBean.setProtein(mJsonObject
									.getString("Protein"));
							mDownSyncUserFoodsBean.setFiber(mJsonObject
									.getString("Fiber"));
							mDownSyncUserFoodsBean.setSugars(mJsonObject
									.getString("Sugars"));
							mDownSyncUserFoodsBean.setPot(mJsonObject
									.getString("Pot"));
							mDownSyncUserFoodsBean.setA(mJsonObject
									.getString("A"));
							mDownSyncUserFoodsBean.setThi(mJsonObject
									.getString("Thi"));
							mDownSyncUserFoodsBean.setRib(mJsonObject
									.getString("Rib"));
							mDownSyncUserFoodsBean.setNia(mJsonObject
									.getString("Nia"));
							mDownSyncUserFoodsBean.setB6(mJsonObject
									.getString("B6"));
							mDownSyncUserFoodsBean.setB12(mJsonObject
									.getString("B12"));
							mDownSyncUserFoodsBean.setFol(mJsonObject
									.getString("Fol"));
							mDownSyncUserFoodsBean
									.setC(mJsonObject.getString("C"));
							mDownSyncUserFoodsBean.setCalc(mJsonObject
									.getString("Calc"));
							mDownSyncUserFoodsBean.setIron(mJsonObject
									.getString("Iron"));
							mDownSyncUserFoodsBean
									.setMag(mJsonObject.getString("Mag"));
							mDownSyncUserFoodsBean
									.setZn(mJsonObject.getString("Zn"));
							mDownSyncUserFoodsBean
									.setServingSize(mJsonObject
											.getString("ServingSize"));
							mDownSyncUserFoodsBean.setFoodTags(mJsonObject
									.getString("FoodTags"));
							mDownSyncUserFoodsBean.setFrequency(mJsonObject
									.getString("Frequency"));
							mDownSyncUserFoodsBean.setAlcohol(mJsonObject
									.getString("Alcohol"));
							mDownSyncUserFoodsBean.setFolate(mJsonObject
									.getString("Folate"));
							mDownSyncUserFoodsBean.setTransfat(mJsonObject
									.getString("Transfat"));
							mDownSyncUserFoodsBean
									.setE(mJsonObject.getString("E"));
							mDownSyncUserFoodsBean
									.setD(mJsonObject.getString("D"));
							mDownSyncUserFoodsBean
									.setParentGroupID(mJsonObject
											.getString("ParentGroupID"));
							mDownSyncUserFoodsBean
									.setMeasureID(mJsonObject
											.getString("MeasureID"));
							mDownSyncUserFoodsBean.setGramWeight(mJsonObject
									.getString("GramWeight"));
							// MeasureDescription is set for user foods only; the company-food loop
							// below does not read it.
							mDownSyncUserFoodsBean
							.setMeasureDescription(mJsonObject
									.getString("MeasureDescription"));
							// inserting UserFoods to database
							db.downSyncUserFood(mDownSyncUserFoodsBean);
						}
						Log.e("Commit", "Login: User-Food completed");
					} catch (Exception e) {
						e.printStackTrace();
						Log.e("Commit", "Login: User-Food Failed :  " + e);
					}
					try {
						// Company foods use the same field mapping as user foods, without
						// MeasureDescription, and are stored through downSyncCompanyFood.
						JSONArray mJarray = mjJsonObject
								.getJSONArray("CompanyFoods");
						for (int i = 0; i < mJarray.length(); i++) {
							DownSyncUserFoodsBean mDownSyncUserFoodsBean = new DownSyncUserFoodsBean();
							JSONObject mJsonObject = mJarray.getJSONObject(i);
							Log.e("USERID","UIDC "+mJsonObject.getString("UserID"));
							Log.e("USERID","ParentGroupIDC "+mJsonObject.getString("ParentGroupID"));
							if(mJsonObject.getString("RecipeID")!=null && !mJsonObject.getString("RecipeID").equals("null")){
								mDownSyncUserFoodsBean.setRecipeID(mJsonObject.getString("RecipeID"));;
							}else{
								mDownSyncUserFoodsBean.setRecipeID("0");
							}
							if(mJsonObject.getString("FoodURL")!=null && !mJsonObject.getString("FoodURL").equals("null")){
								if( mJsonObject.getString("FoodURL").equals("")){
									mDownSyncUserFoodsBean.setFoodURL("www");
								}else{
									mDownSyncUserFoodsBean.setFoodURL(mJsonObject.getString("FoodURL"));
								}
							}else{
								mDownSyncUserFoodsBean.setFoodURL("www");
							}
							Log.e("login", "qqq "+mDownSyncUserFoodsBean.getFoodURL()+"--"+mDownSyncUserFoodsBean.getRecipeID()); 
							mDownSyncUserFoodsBean.setFoodKey(mJsonObject
									.getString("FoodKey"));
							mDownSyncUserFoodsBean.setFoodID(mJsonObject
									.getString("FoodID"));
							mDownSyncUserFoodsBean
									.setCategoryID(mJsonObject
											.getString("CategoryID"));
							mDownSyncUserFoodsBean.setCompanyID(mJsonObject
									.getString("CompanyID"));
							mDownSyncUserFoodsBean.setUserID(mJsonObject
									.getString("UserID"));
							mDownSyncUserFoodsBean.setName(mJsonObject
									.getString("Name"));
							mDownSyncUserFoodsBean.setCalories(mJsonObject
									.getString("Calories"));
							mDownSyncUserFoodsBean.setFat(mJsonObject
									.getString("Fat"));
							mDownSyncUserFoodsBean.setSodium(mJsonObject
									.getString("Sodium"));
							mDownSyncUserFoodsBean
									.setCarbohydrates(mJsonObject
											.getString("Carbohydrates"));
							mDownSyncUserFoodsBean
									.setSaturatedFat(mJsonObject
											.getString("SaturatedFat"));
							mDownSyncUserFoodsBean
									.setCholesterol(mJsonObject
											.getString("Cholesterol"));
							mDownSyncUserFoodsBean.setProtein(mJsonObject
									.getString("Protein"));
							mDownSyncUserFoodsBean.setFiber(mJsonObject
									.getString("Fiber"));
							mDownSyncUserFoodsBean.setSugars(mJsonObject
									.getString("Sugars"));
							mDownSyncUserFoodsBean.setPot(mJsonObject
									.getString("Pot"));
							mDownSyncUserFoodsBean.setA(mJsonObject
									.getString("A"));
							mDownSyncUserFoodsBean.setThi(mJsonObject
									.getString("Thi"));
							mDownSyncUserFoodsBean.setRib(mJsonObject
									.getString("Rib"));
							mDownSyncUserFoodsBean.setNia(mJsonObject
									.getString("Nia"));
							mDownSyncUserFoodsBean.setB6(mJsonObject
									.getString("B6"));
							mDownSyncUserFoodsBean.setB12(mJsonObject
									.getString("B12"));
							mDownSyncUserFoodsBean.setFol(mJsonObject
									.getString("Fol"));
							mDownSyncUserFoodsBean
									.setC(mJsonObject.getString("C"));
							mDownSyncUserFoodsBean.setCalc(mJsonObject
									.getString("Calc"));
							mDownSyncUserFoodsBean.setIron(mJsonObject
									.getString("Iron"));
							mDownSyncUserFoodsBean
									.setMag(mJsonObject.getString("Mag"));
							mDownSyncUserFoodsBean
									.setZn(mJsonObject.getString("Zn"));
							mDownSyncUserFoodsBean
									.setServingSize(mJsonObject
											.getString("ServingSize"));
							mDownSyncUserFoodsBean.setFoodTags(mJsonObject
									.getString("FoodTags"));
							mDownSyncUserFoodsBean.setFrequency(mJsonObject
									.getString("Frequency"));
							mDownSyncUserFoodsBean.setAlcohol(mJsonObject
									.getString("Alcohol"));
							mDownSyncUserFoodsBean.setFolate(mJsonObject
									.getString("Folate"));
							mDownSyncUserFoodsBean.setTransfat(mJsonObject
									.getString("Transfat"));
							mDownSyncUserFoodsBean
									.setE(mJsonObject.getString("E"));
							mDownSyncUserFoodsBean
									.setD(mJsonObject.getString("D"));
							mDownSyncUserFoodsBean
									.setParentGroupID(mJsonObject
											.getString("ParentGroupID"));
							mDownSyncUserFoodsBean
									.setMeasureID(mJsonObject
											.getString("MeasureID"));
							mDownSyncUserFoodsBean.setGramWeight(mJsonObject
									.getString("GramWeight"));
							// insert CompanyFoods to database 
							db.downSyncCompanyFood(mDownSyncUserFoodsBean);
						}
						Log.e("Commit", "Login: Company-Food completed");
					} catch (Exception e) {
						e.printStackTrace();
						Log.e("Commit", "Login: Company-Food failed   " + e);
					}

					// LogData is nested three levels deep: entries hold Foods, and each food holds
					// FoodDetails. A whole entry is assembled before its single database call.
					try {
						JSONArray mJarray = mjJsonObject
								.getJSONArray("LogData");
						for (int i = 0; i < mJarray.length(); i++) {
							LogDataBean mLogDataBean = new LogDataBean();
							JSONObject mJsonObject = mJarray.getJSONObject(i);
							mLogDataBean.setMealID(mJsonObject
									.getString("MealID"));

							mLogDataBean.setMealDate(mJsonObject
									.getString("MealDate"));
							JSONArray mMealArray = mJsonObject
									.getJSONArray("Foods");
							List<LogDataMealBean> mFoodBeanArray = new ArrayList<LogDataMealBean>();
							for (int j = 0; j < mMealArray.length(); j++) {
								JSONObject mMealObj = mMealArray
										.getJSONObject(j);
								LogDataMealBean mLogDataMealBean = new LogDataMealBean();

								mLogDataMealBean.setMealID(mMealObj
										.getString("MealID"));
								mLogDataMealBean.setMealCode("" + mMealObj
										.getString("MealCode"));
								mLogDataMealBean.setFoodID(mMealObj
										.getString("FoodID"));
								
								mLogDataMealBean.setMeasureID(mMealObj
										.getString("MeasureID"));
								
								mLogDataMealBean.setNumberOfServings(mMealObj
										.getString("NumberOfServings"));
								
								JSONArray mFoodArray = mMealObj
										.getJSONArray("FoodDetails");
								List<DownSyncUserFoodsBean> mFoodDetailsArray = new ArrayList<DownSyncUserFoodsBean>();
								for (int k = 0; k < mFoodArray.length(); k++) {
									JSONObject mFoodObj = mFoodArray
											.getJSONObject(k);
									DownSyncUserFoodsBean mFoodDetailsBean = new DownSyncUserFoodsBean();
									Log.e("USERID","UIDL "+mFoodObj.getString("UserID"));
									Log.e("USERID","ParentGroupIDL "+mFoodObj.getString("ParentGroupID"));
									if(mFoodObj.getString("RecipeID")!=null && !mFoodObj.getString("RecipeID").equals("null")){
										mFoodDetailsBean.setRecipeID(mFoodObj.getString("RecipeID"));
									}else{
										mFoodDetailsBean.setRecipeID("0");
									}
									if(mFoodObj.getString("FoodURL")!=null && !mFoodObj.getString("FoodURL").equals("null")){
										if(mFoodObj.getString("FoodURL").equals("")){
											mFoodDetailsBean.setFoodURL("www");
										}else{
											mFoodDetailsBean.setFoodURL(mFoodObj.getString("FoodURL"));
										}
									}else{
										mFoodDetailsBean.setFoodURL("www");
                                    }
									mFoodDetailsBean.setFoodKey(mFoodObj
											.getString("FoodKey"));
									
									mFoodDetailsBean.setFoodID(mFoodObj
											.getString("FoodID"));									
									mFoodDetailsBean.setCategoryID(mFoodObj
													.getString("CategoryID"));
									mFoodDetailsBean.setCompanyID(mFoodObj
											.getString("CompanyID"));
									mFoodDetailsBean.setUserID(mFoodObj
											.getString("UserID"));
									mFoodDetailsBean.setName(mFoodObj
											.getString("Name"));
									mFoodDetailsBean.setCalories(mFoodObj
											.getString("Calories"));
									mFoodDetailsBean.setFat(mFoodObj
											.getString("Fat"));
									mFoodDetailsBean.setSodium(mFoodObj
											.getString("Sodium"));
									mFoodDetailsBean
											.setCarbohydrates(mFoodObj
													.getString("Carbohydrates"));
									mFoodDetailsBean
											.setSaturatedFat(mFoodObj
													.getString("SaturatedFat"));
									mFoodDetailsBean
											.setCholesterol(mFoodObj
													.getString("Cholesterol"));
									mFoodDetailsBean.setProtein(mFoodObj
											.getString("Protein"));
									mFoodDetailsBean.setFiber(mFoodObj
											.getString("Fiber"));
									mFoodDetailsBean.setSugars(mFoodObj
											.getString("Sugars"));
									mFoodDetailsBean.setPot(mFoodObj
											.getString("Pot"));
									mFoodDetailsBean.setA(mFoodObj
											.getString("A"));
									mFoodDetailsBean.setThi(mFoodObj
											.getString("Thi"));
									mFoodDetailsBean.setRib(mFoodObj
											.getString("Rib"));
									mFoodDetailsBean.setNia(mFoodObj
											.getString("Nia"));
									mFoodDetailsBean.setB6(mFoodObj
											.getString("B6"));
									mFoodDetailsBean.setB12(mFoodObj
											.getString("B12"));
									mFoodDetailsBean.setFol(mFoodObj
											.getString("Fol"));
									mFoodDetailsBean
											.setC(mFoodObj.getString("C"));
									mFoodDetailsBean.setCalc(mFoodObj
											.getString("Calc"));
									mFoodDetailsBean.setIron(mFoodObj
											.getString("Iron"));
									mFoodDetailsBean
											.setMag(mFoodObj.getString("Mag"));
									mFoodDetailsBean.setZn(mFoodObj
											.getString("Zn"));
									mFoodDetailsBean
											.setServingSize(mFoodObj
													.getString("ServingSize"));
									mFoodDetailsBean.setFoodTags(mFoodObj
											.getString("FoodTags"));
									mFoodDetailsBean.setFrequency(mFoodObj
											.getString("Frequency"));
									mFoodDetailsBean.setAlcohol(mFoodObj
											.getString("Alcohol"));
									mFoodDetailsBean.setFolate(mFoodObj
											.getString("Folate"));
									mFoodDetailsBean.setTransfat(mFoodObj
											.getString("Transfat"));
									mFoodDetailsBean.setE(mFoodObj
											.getString("E"));
									mFoodDetailsBean.setD(mFoodObj
											.getString("D"));
									mFoodDetailsBean
											.setParentGroupID(mFoodObj
													.getString("ParentGroupID"));
									mFoodDetailsBean
											.setMeasureID(mFoodObj
													.getString("MeasureID"));
									mFoodDetailsBean.setGramWeight(mFoodObj
											.getString("GramWeight"));
									mFoodDetailsArray.add(mFoodDetailsBean);
								}
								mLogDataMealBean
										.setFoodDetailsArray(mFoodDetailsArray);
								mFoodBeanArray.add(mLogDataMealBean);
							}
							// An exception anywhere inside an entry skips that entry's insert and
							// every later entry, because the whole loop shares one try.
							mLogDataBean.setFoodsArray(mFoodBeanArray);
							// Inserting LogData to the db
							db.LogDataSyncToDatabase(mLogDataBean, true);
						}
						Log.e("Commit", "Login: LogData completed");
					} catch (Exception e) {
						e.printStackTrace();
						Log.e("Commit", "Login: LogData Failed  " + e);
					}
				} catch (JSONException e1) {
					// Only JSON errors from the User lookup reach here, since each section catches
					// its own exceptions.
					Log.e("Error", "User :" + e1);
				}
			// Returns null because Void carries no result; onPostExecute runs no matter what the
			// sections did.
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Runs on the main thread after the inserts. It is the only link from user data to the
			// favourite-food step, so the chain continues even when some sections failed.
			syncFavoritesFood();

		}
	}
}
