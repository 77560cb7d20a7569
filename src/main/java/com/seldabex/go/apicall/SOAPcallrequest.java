/*
 * Runs one SOAP 1.1 call to the meal web service off the UI thread and hands the reply text back
 * to the Activity that asked for it. The constructor fixes the method name, SOAP action and
 * parameter list, then starts GolferApiTask at once, so callers never call execute themselves. The
 * task shows a blocking progress dialog and sends the request on a worker thread. Back on the UI
 * thread, it picks a callback by the caller's Activity class and then by the identifier string.
 * Any failure reaches the callback as the text Error.
 */
package com.seldabex.go.apicall;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.seldabex.go.AddCustomFoodActivity;
import com.seldabex.go.ContainerActivity;
import com.seldabex.go.FoodExchangeActivity;
import com.seldabex.go.GroceryListActivity;
import com.seldabex.go.LoginActivity;
import com.seldabex.go.MailActivity;
import com.seldabex.go.MainActivityNews;
import com.seldabex.go.MealTypeActivity;
import com.seldabex.go.PlanActivity;
import com.seldabex.go.PlanDetailsActivityAmit;
import com.seldabex.go.PlanListActivity;
import com.seldabex.go.R;
import com.seldabex.go.SettingActivity;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class SOAPcallrequest {
	/**
	 * Endpoint settings read by the task; SOAP_ACTION and METHOD_NAME start at Authenticate, and
	 * the only constructor always replaces both.
	 */
	private String NAMESPACE = "http://webservice.mealservice.example/";
	private String URL = "https://webservice.mealservice.example/DMGoWS.asmx";
	private String SOAP_ACTION = "http://webservice.mealservice.example/Authenticate";
	private String METHOD_NAME = "Authenticate";
	private Context mContext;
	private String processMessage;
	/**
	 * Routing key compared in onPostExecute; it must not be null, because the first check there
	 * calls equals on it before any class test.
	 */
	private String identifire = null;
	/**
	 * Parameters are added to the request in list order; the constructor replaces this empty list
	 * with the caller's list object itself.
	 */
	List<PropertyInfo> mPropertyInfosList = new ArrayList<PropertyInfo>();

	public SOAPcallrequest(Context context, String proMessage, String methodIdentily,
			List<PropertyInfo> propertyInfosList, String methodName) {

		mPropertyInfosList = propertyInfosList;
		mContext = context;
		processMessage = proMessage;
		identifire = methodIdentily;
		// The action is the namespace followed by the method name, so methodName
		// GetMealTypeOptions gives NAMESPACE plus GetMealTypeOptions, and the request element gets
		// the same name.
		SOAP_ACTION = NAMESPACE + methodName;
		METHOD_NAME = methodName;
		// The fields are set before this line, and the task reads them when it runs; AsyncTask
		// requires execute on the main thread, so the object has to be built there.
		new GolferApiTask().execute();
	}

	public class GolferApiTask extends AsyncTask<Void, Void, String> {
		private ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Shown on the UI thread before the call, titled with the app name and the caller's
			// message; a ProgressDialog needs an Activity window, so mContext must be an Activity.
			progressDialog = ProgressDialog.show(mContext, mContext
					.getResources().getString(R.string.app_name),
					processMessage);
			// Not cancelable, so the user stays blocked until onPostExecute dismisses it.
			progressDialog.setCancelable(false);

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
				// Makes ksoap2 encode the request in the form ASP.NET .asmx services expect.
				envelope.dotNet = true;
				envelope.setOutputSoapObject(Request);
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
				androidHttpTransport.call(SOAP_ACTION, envelope);
				// The cast expects a simple value; a structured reply throws ClassCastException
				// and, like network errors and SOAP faults, lands in the catch.
				SoapPrimitive resultRequestSOAP = (SoapPrimitive) envelope
						.getResponse();
				result = resultRequestSOAP.toString();
			} catch (Exception e) {
				e.printStackTrace();
				// Every failure collapses to the text Error, so callbacks test for that string
				// instead of receiving an exception.
				result = "Error";
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Dismissed before any callback runs, and also when no callback matches.
			if (progressDialog != null)
				progressDialog.dismiss();

			// Tested before and apart from the class chain, so this identifier assumes the caller
			// is a ContainerActivity.
			if (identifire.equals("IsMyMovesEnabledForUser")) {
				((ContainerActivity) mContext).IsMyMovesEnabledForUserResult(result);
			}
			// Dispatch narrows first by caller class, then by identifier; an unknown class, or an
			// identifier not listed under that class, gets no callback and the result is dropped.
			if (mContext instanceof LoginActivity) {

				if (identifire.equals("login")) {
					((LoginActivity) mContext).getLoginResponce(result);
				}

			} else if (mContext instanceof PlanActivity) {

				if (identifire.equals("Plan")) {
					((PlanActivity) mContext).getPlanNameResponce(result);
				}

			} else if (mContext instanceof SettingActivity) {
				// Each SettingActivity sync identifier maps to exactly one response method.
				if (identifire.equals("DownSync")) {
					((SettingActivity) mContext).getUserDataResponce(result);
				} else if (identifire.equals("DownSyncExercise")) {
					((SettingActivity) mContext).getExerciseLogResponce(result);
				} else if (identifire.equals("DownSyncFavMeals")) {
					((SettingActivity) mContext).getFavMealsLogResponce(result);
				} else if (identifire.equals("DownSyncFavFoods")) {
					((SettingActivity) mContext).getFavFoodsResponce(result);
				} else if (identifire.equals("DownSyncFavMealItems")) {
					((SettingActivity) mContext).getFavMealItemsResponce(result);
				} else if (identifire.equals("SyncFoods")) {
					((SettingActivity) mContext).getSyncFoodsResponce(result);
				}
			} else if (mContext instanceof MailActivity) {
				if (identifire.equals("sendMessage")) {
					((MailActivity) mContext).sendMessageResult(result);
				} else if (identifire.equals("getMessage")) {
					((MailActivity) mContext).getMessageResult(result);
				}

			} else if (mContext instanceof PlanDetailsActivityAmit) {

				if (identifire.equals("DeleteFavoriteFood")) {
					((PlanDetailsActivityAmit) mContext)
							.DeleteFavoriteFoodResponce(result);
				} else if (identifire.equals("DeleteMealItem")) {
					((PlanDetailsActivityAmit) mContext)
							.DeleteMealItemResponce(result);
				} else if (identifire.equals("saveChanges")) {
					((PlanDetailsActivityAmit) mContext)
							.saveChangesMealItemResponce(result);
				} else if (identifire.equals("removePlan")) {
					((PlanDetailsActivityAmit) mContext)
							.removePlanMealItemResponce(result);
				} else if (identifire.equals("exchangeInsert")) {
					((PlanDetailsActivityAmit) mContext)
							.getExchangeInsertResponse(result);
				} else if (identifire.equals("exchangeDelete")) {
					((PlanDetailsActivityAmit) mContext)
							.getExchangeDeleteResponse(result);
				}
			} else if (mContext instanceof MainActivityNews) {
				if (identifire.equals("SyncUser")) {
					((MainActivityNews) mContext).SyncUserResponce(result);
				}
			} else if (mContext instanceof PlanListActivity) {

				if (identifire.equals("PlanList")) {
					((PlanListActivity) mContext).getPlanNameResponce(result);
				} else if (identifire.equals("MissingFood")) {
					((PlanListActivity) mContext).getGetFoodResponce(result);
				}

			} else if (mContext instanceof AddCustomFoodActivity) {

				if (identifire.equals("Add_SaveFood")) {
					((AddCustomFoodActivity) mContext)
							.getSaveFoodResponce(result);
				}

			}

			else if (mContext instanceof GroceryListActivity) {

				if (identifire.equals("GetGroceryList")) {
					((GroceryListActivity) mContext)
							.getGetGroceryListResponce(result);
				}

			}

			else if (mContext instanceof FoodExchangeActivity) {

				if (identifire.equals("getExchangeItemsForFood")) {
					((FoodExchangeActivity) mContext)
							.getExchangeItemsForFoodResponce(result);
				}

			} else if (mContext instanceof MealTypeActivity) {
				if (identifire.equals("GetMealTypeOptions")) {
					((MealTypeActivity) mContext)
							.getMealTypeIdsList(result);
				}

			}

		}
	}
}
