/*
 * Sends one SOAP call for uploading changes and routes the reply text back to the calling
 * Activity, with no progress dialog. As in SOAPcallrequest, the constructor sets the method name,
 * SOAP action and parameter list and starts the inner GolferApiTask at once, so the object must be
 * built on the main thread. The request goes out on the worker thread, and any failure reaches the
 * callback as the text Error. onPostExecute picks the callback from the caller's class and the
 * identifier string, and drops the result when no pair matches.
 */
package com.seldabex.go.apicall;

import android.content.Context;
import android.os.AsyncTask;

import com.seldabex.go.FoodExchangeActivity;
import com.seldabex.go.LoginActivity;
import com.seldabex.go.MainActivityNews;
import com.seldabex.go.PlanActivity;
import com.seldabex.go.SettingActivity;
import com.seldabex.go.SplashActivity;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class SOAPcallrequestUpsync {
	private String NAMESPACE = "http://webservice.mealservice.example/";
	private String URL = "https://webservice.mealservice.example/DMGoWS.asmx";
	private String SOAP_ACTION = "http://webservice.mealservice.example/Authenticate";
	private String METHOD_NAME = "Authenticate";
	private Context mContext;
	private String processMessage;
	/**
	 * Routing key for onPostExecute; it must not be null, because the first check calls equals on
	 * it whatever the caller is.
	 */
	private String identifire = null;
	List<PropertyInfo> mPropertyInfosList = new ArrayList<PropertyInfo>();

	public SOAPcallrequestUpsync(Context context, String proMessage, String methodIdentily,
			List<PropertyInfo> propertyInfosList, String methodName) {

		mPropertyInfosList = propertyInfosList;
		mContext = context;
		processMessage = proMessage;
		identifire = methodIdentily;
		// For example, methodName SaveMeal makes the SOAP action the namespace plus SaveMeal, and
		// the request element SaveMeal.
		SOAP_ACTION = NAMESPACE + methodName;
		METHOD_NAME = methodName;
		// Several instances can be built in a row; execute queues them on AsyncTask's default
		// serial executor, so their requests go out one at a time in creation order.
		new GolferApiTask().execute();
	}

	public class GolferApiTask extends AsyncTask<Void, Void, String> {

		/**
		 * Nothing to prepare, since this variant shows no dialog.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(Void... params) {
			String result = null;
			try {
				SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);
				for (int i = 0; i < mPropertyInfosList.size(); i++) {
					Request.addProperty(mPropertyInfosList.get(i));
				}
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				// Encodes the request in the form ASP.NET .asmx services expect.
				envelope.dotNet = true;
				envelope.setOutputSoapObject(Request);
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
				androidHttpTransport.call(SOAP_ACTION, envelope);
				// A reply that is not a simple value fails this cast and is reported as Error,
				// like network errors and SOAP faults.
				SoapPrimitive resultRequestSOAP = (SoapPrimitive) envelope
						.getResponse();
				result = resultRequestSOAP.toString();
			} catch (Exception e) {
				e.printStackTrace();
				result = "Error";
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			// Checked before the class chain, so this identifier requires a FoodExchangeActivity
			// caller; no branch below names that class.
			if (identifire.equals("ExchangeMissingFood")) {
				((FoodExchangeActivity) mContext).getGetFoodResponce(result);
			}

			if (mContext instanceof LoginActivity) {

				if (identifire.equals("login")) {
					((LoginActivity) mContext).getLoginResponce(result);
				}

			} else if (mContext instanceof PlanActivity) {
				if (identifire.equals("Plan")) {
					((PlanActivity) mContext).getPlanNameResponce(result);
				} else if (identifire.equals("MissingFood")) {
					((PlanActivity) mContext).getGetFoodResponce(result);
				}

			} else if (mContext instanceof SettingActivity) {
				// SettingActivity and MainActivityNews accept the same eight Save identifiers plus
				// login, with matching callback names; only MainActivityNews also takes
				// SendDeviceToken.
				if (identifire.equals("SaveMealItems")) {
					((SettingActivity) mContext).getSaveMealItemsResponce(result);
				} else if (identifire.equals("SaveExerciseLogs")) {
					((SettingActivity) mContext).getSaveExerciseLogsResponce(result);
				} else if (identifire.equals("SaveWeightLogs")) {
					((SettingActivity) mContext).getSaveWeightLogsResponce(result);
				} else if (identifire.equals("SaveFavoriteFood")) {
					((SettingActivity) mContext).getSaveFavoriteFoodResponce(result);
				} else if (identifire.equals("SaveFavoriteMeal")) {
					((SettingActivity) mContext).getSaveFavoriteMealResponce(result);
				} else if (identifire.equals("SaveFoodNew")) {
					((SettingActivity) mContext).getSaveFoodResponce(result);

				} else if (identifire.equals("SaveFavoriteMealItem")) {
					((SettingActivity) mContext).getSaveFavoriteMealItemResponce(result);
				} else if (identifire.equals("SaveMeal")) {
					((SettingActivity) mContext).getSaveMealResponce(result);
				} else if (identifire.equals("login")) {
					((SettingActivity) mContext).getLoginResponce(result);
				}
			} else if (mContext instanceof MainActivityNews) {
				if (identifire.equals("SendDeviceToken")) {
					((MainActivityNews) mContext).getSendDeviceTokenResponce(result);
				} else
				if (identifire.equals("SaveMealItems")) {
					((MainActivityNews) mContext).getSaveMealItemsResponce(result);
				} else if (identifire.equals("SaveExerciseLogs")) {
					((MainActivityNews) mContext).getSaveExerciseLogsResponce(result);
				} else if (identifire.equals("SaveWeightLogs")) {
					((MainActivityNews) mContext).getSaveWeightLogsResponce(result);
				} else if (identifire.equals("SaveFavoriteFood")) {
					((MainActivityNews) mContext).getSaveFavoriteFoodResponce(result);
				} else if (identifire.equals("SaveFavoriteMeal")) {
					((MainActivityNews) mContext).getSaveFavoriteMealResponce(result);
				} else if (identifire.equals("SaveFoodNew")) {
					((MainActivityNews) mContext).getSaveFoodResponce(result);
				} else if (identifire.equals("SaveFavoriteMealItem")) {
					((MainActivityNews) mContext).getSaveFavoriteMealItemResponce(result);
				} else if (identifire.equals("SaveMeal")) {
					((MainActivityNews) mContext).getSaveMealResponce(result);
				} else if (identifire.equals("login")) {
					((MainActivityNews) mContext).getLoginResponce(result);
				}
			} else if (mContext instanceof SplashActivity) {
				// SplashActivity expects only the Authenticate reply; the identifier equals the
				// field default, but the method name still comes from the constructor.
				if (identifire.equals("Authenticate")) {
					((SplashActivity) mContext).getAuthenticateResponce(result);
				}
			}
		}

	}

}
