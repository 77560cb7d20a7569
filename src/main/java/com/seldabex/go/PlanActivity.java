package com.seldabex.go;

import com.seldabex.go.bean.UserPlannedMealBean;

import java.util.ArrayList;
import java.util.List;

public class PlanActivity extends ContainerActivity {
	public static boolean exchangeFlage;
	public static List<UserPlannedMealBean> mUserPlannedMealBeansList = new ArrayList<UserPlannedMealBean>();
	public static int position;
	public static int selectedPosition;

	public void getPlanNameResponce(String result) {
	}

	public void getGetFoodResponce(String result) {
	}
}
