/*
 * Runs a single SOAP call for the data sync flow as a plain AsyncTask, so the caller builds it and
 * then calls execute. No dialog is shown. The request goes out on a raised-priority worker thread,
 * and the reply text goes to SettingActivity, MainActivityNews or LoginActivity by identifier. For
 * SyncFoodsNew, a reply carrying the TotalCount marker is first passed to DownSyncExtras on the
 * worker thread and then replaced by the bare marker. The UI side then either continues the food
 * log sync or clears Constant.isSyncRunning.
 */
package com.seldabex.go.apicall;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.seldabex.go.Constant;
import com.seldabex.go.DownSyncExtras;
import com.seldabex.go.LoginActivity;
import com.seldabex.go.MainActivityNews;
import com.seldabex.go.SettingActivity;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class SOAPcallrequestDownSync extends AsyncTask<Void, Void, String> {
	private String NAMESPACE = "http://webservice.mealservice.example/";
	private String URL = "https://webservice.mealservice.example/DMGoWS.asmx";
	private String SOAP_ACTION = "http://webservice.mealservice.example/Authenticate";
	private String METHOD_NAME = "Authenticate";
	private Context mContext;
	private String processMessage;
	private String identifire = null;
	List<PropertyInfo> mPropertyInfosList = new ArrayList<PropertyInfo>();

	/**
	 * Leaves the Authenticate defaults, an empty parameter list, a null context and a null
	 * identifier in place.
	 */
	public SOAPcallrequestDownSync() {

	}

	/**
	 * Sets the same fields as SOAPcallrequest but starts nothing; execute must be called
	 * afterwards, on the main thread.
	 */
	public SOAPcallrequestDownSync(Context context, String proMessage, String methodIdentily,
			List<PropertyInfo> propertyInfosList, String methodName) {
		mPropertyInfosList = propertyInfosList;
		mContext = context;
		processMessage = proMessage;
		identifire = methodIdentily;
		SOAP_ACTION = NAMESPACE + methodName;
		METHOD_NAME = methodName;
		// Logging calls toString on the list, so propertyInfosList must not be null.
		Log.i("log_tag",propertyInfosList.toString());
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Only requests a garbage collection before the call; this task has no progress UI.
		System.gc();
	}

	@Override
	protected String doInBackground(Void... params) {
		String result = null;

		try {
			Thread thread = Thread.currentThread();
			// Raises the Java priority of the pooled AsyncTask thread and never restores it, so
			// later tasks run on the same thread keep it.
			thread.setPriority(Thread.MAX_PRIORITY);

			SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);
			// highest scheduling priority for the sync thread
			android.os.Process.setThreadPriority(-20);

			for (int i = 0; i < mPropertyInfosList.size(); i++) {
				Request.addProperty(mPropertyInfosList.get(i));
			}
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(Request);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
			androidHttpTransport.call(SOAP_ACTION, envelope);
			SoapPrimitive resultRequestSOAP = (SoapPrimitive) envelope
					.getResponse();
			result = resultRequestSOAP.toString();
			// Checked here so that DownSyncExtras parses the reply on this worker thread; the
			// result is then cut down to TotalCount, the only marker onPostExecute tests for.
			if (result.contains("TotalCount")
					&& identifire.equals("SyncFoodsNew")) {
				// mContext is handed to DownSyncExtras and used from this background thread.
				new DownSyncExtras(mContext).syncFoods(result);
				result = "TotalCount";
			}
		} catch (Exception e) {
			e.printStackTrace();
			// An exception from syncFoods also lands here, turning a marked reply into Error, so
			// SyncFoodsNew then ends the sync instead of continuing.
			result = "Error";
		}
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);

		// Only SettingActivity, MainActivityNews and LoginActivity receive results; for any other
		// context the result is dropped.
		if (mContext instanceof SettingActivity) {
			if (identifire.equals("DownSync")) {
				((SettingActivity) mContext).getUserDataResponce(result);
			} else if (identifire.equals("DownSyncFavFoods")) {
				((SettingActivity) mContext).getFavFoodsResponce(result);
			} else if (identifire.equals("DownSyncFavMeals")) {
				((SettingActivity) mContext).getFavMealsLogResponce(result);
			} else if (identifire.equals("DownSyncExercise")) {
				((SettingActivity) mContext).getExerciseLogResponce(result);
			} else if (identifire.equals("DownSyncFavMealItems")) {
				((SettingActivity) mContext).getFavMealItemsResponce(result);
			} else if (identifire.equals("SyncFoodsNew")) {

				// Any reply without the marker ends the sync by clearing Constant.isSyncRunning:
				// "Error" with a message and no sync dates written, any other reply as done;
				// otherwise the food log sync continues.
				if (!result.contains("TotalCount")) {
					Constant.isSyncRunning = false;
					if (result.equals("Error")) {
						((SettingActivity) mContext).getSyncFoodsResponce(result);
					} else {
						((SettingActivity) mContext).hideProgressBar();
					}
				} else {
					((SettingActivity) mContext).syncFoodLog();
				}
			} else if (identifire.equals("SyncFoods")) {
				((SettingActivity) mContext).getSyncFoodsResponce(result);
			}

		} else if (mContext instanceof MainActivityNews) {
			// MainActivityNews takes the same five DownSync stages as SettingActivity; for
			// SyncFoodsNew without the marker it only clears the flag, with no callback for
			// success or Error, and SyncFoods replies are dropped.
			if (identifire.equals("DownSync")) {
				((MainActivityNews) mContext).getUserDataResponce(result);
			} else if (identifire.equals("DownSyncFavFoods")) {
				((MainActivityNews) mContext).getFavFoodsResponce(result);
			} else if (identifire.equals("DownSyncFavMeals")) {
				((MainActivityNews) mContext).getFavMealsLogResponce(result);
			} else if (identifire.equals("DownSyncExercise")) {
				((MainActivityNews) mContext).getExerciseLogResponce(result);
			} else if (identifire.equals("DownSyncFavMealItems")) {
				((MainActivityNews) mContext)
						.getFavMealItemsResponce(result);
			} else if (identifire.equals("SyncFoodsNew")) {

				if (!result.contains("TotalCount")) {
					Constant.isSyncRunning = false;
				} else {
					((MainActivityNews) mContext).syncFoodLog();
				}
			}
		} else if (mContext instanceof LoginActivity) {
			// LoginActivity receives only the five DownSync stages; SyncFoodsNew and SyncFoods
			// replies for it are dropped.
			if (identifire.equals("DownSync")) {
				((LoginActivity) mContext).getUserDataResponce(result);
			} else if (identifire.equals("DownSyncFavFoods")) {
				((LoginActivity) mContext).getFavFoodsResponce(result);
			} else if (identifire.equals("DownSyncFavMeals")) {
				((LoginActivity) mContext).getFavMealsLogResponce(result);
			} else if (identifire.equals("DownSyncExercise")) {
				((LoginActivity) mContext).getExerciseLogResponce(result);
			} else if (identifire.equals("DownSyncFavMealItems")) {
				((LoginActivity) mContext).getFavMealItemsResponce(result);
			}
		}

	}

}
