package com.seldabex.go.apicall;

import android.content.Context;

import org.ksoap2.serialization.PropertyInfo;

import java.util.List;

/** The down-sync request that starts itself, as LoginActivity uses it. */
public class SOAPcallrequestDownSync1 extends SOAPcallrequestDownSync {
	public SOAPcallrequestDownSync1(Context context, String proMessage, String methodIdentily,
			List<PropertyInfo> propertyInfosList, String methodName) {
		super(context, proMessage, methodIdentily, propertyInfosList, methodName);
		// The request starts in the constructor, so callers only create it.
		execute();
	}
}
