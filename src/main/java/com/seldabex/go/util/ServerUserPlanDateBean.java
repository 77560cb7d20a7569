/*
 * Holds one plan date record with its plan, date and move IDs and two unique ID strings, and can
 * be passed between Android components as a Parcelable. Each constructor fills a different set of
 * fields and leaves the rest at null or 0. CREATOR rebuilds an instance through the Parcel
 * constructor, which reads back what writeToParcel wrote, in the same order.
 */
package com.seldabex.go.util;

import android.os.Parcel;
import android.os.Parcelable;

public class ServerUserPlanDateBean implements Parcelable {
    String PlanDate, PlanName, UniqueID, ParentUniqueID;
    /**
     * UserPlanMoveiD is the field behind getUserPlanMoveID and setUserPlanMoveID.
     */
    int UserPlanMoveiD, PlanID, UserPlanDateID, MoveID;

    /**
     * Fills every field except MoveID, which stays 0.
     */
    public ServerUserPlanDateBean(String planDate, int planID, int userPlanDateID, int userPlanMoveID, String uniqueID, String parentUniqueID) {
        PlanDate = planDate;
        PlanID = planID;
        UserPlanDateID = userPlanDateID;
        UserPlanMoveiD = userPlanMoveID;
        UniqueID = uniqueID;
        ParentUniqueID = parentUniqueID;
    }

    public String getParentUniqueID() {
        return ParentUniqueID;
    }

    public void setParentUniqueID(String parentUniqueID) {
        ParentUniqueID = parentUniqueID;
    }

    /**
     * Date-only form: both move IDs stay 0 and both unique IDs stay null.
     */
    public ServerUserPlanDateBean(String planDate, int planID, int userPlanDateID) {
        PlanDate = planDate;
        PlanID = planID;
        UserPlanDateID = userPlanDateID;
    }

    public ServerUserPlanDateBean(String planDate, int planID, int userPlanDateID, String uniqueId, String parentUniqueId) {
        PlanDate = planDate;
        PlanID = planID;
        UserPlanDateID = userPlanDateID;
        UniqueID = uniqueId;
        ParentUniqueID = parentUniqueId;
    }

    /**
     * Same as the three-argument form plus the user plan move ID; both unique IDs stay null.
     */
    public ServerUserPlanDateBean(String planDate, int planID, int userPlanDateID, int UserPlanMoveID) {
        PlanDate = planDate;
        PlanID = planID;
        UserPlanDateID = userPlanDateID;
        UserPlanMoveiD = UserPlanMoveID;
    }

    /**
     * Move pairing only: PlanDate and both unique IDs are null, and PlanID and UserPlanDateID are
     * 0.
     */
    public ServerUserPlanDateBean(int MoveID, int UserPlanMoveID) {
        this.MoveID = MoveID;
        this.UserPlanMoveiD = UserPlanMoveID;
    }

    /**
     * Used by Android to rebuild instances from a Parcel and to size arrays of them.
     */
    public static final Creator<ServerUserPlanDateBean> CREATOR = new Creator<ServerUserPlanDateBean>() {
        @Override
        public ServerUserPlanDateBean createFromParcel(Parcel in) {
            return new ServerUserPlanDateBean(in);
        }

        @Override
        public ServerUserPlanDateBean[] newArray(int size) {
            return new ServerUserPlanDateBean[size];
        }
    };

    /**
     * Reads in writeToParcel's order: date, user plan move ID, plan ID, date ID, move ID. If one
     * side's order changes without the other, the ints land in the wrong fields.
     */
    protected ServerUserPlanDateBean(Parcel in) {
        PlanDate = in.readString();
        UserPlanMoveiD = in.readInt();
        PlanID = in.readInt();
        UserPlanDateID = in.readInt();
        MoveID = in.readInt();
    }

    public int getMoveID() {
        return MoveID;
    }

    public void setMoveID(int moveID) {
        MoveID = moveID;
    }

    public int getUserPlanMoveID() {
        return UserPlanMoveiD;
    }

    public void setUserPlanMoveID(int userPlanMoveID) {
        UserPlanMoveiD = userPlanMoveID;
    }

    public String getPlanDate() {
        return PlanDate;
    }

    public void setPlanDate(String planDate) {
        PlanDate = planDate;
    }

    public int getPlanID() {
        return PlanID;
    }

    public void setPlanID(int planID) {
        PlanID = planID;
    }

    public int getUserPlanDateID() {
        return UserPlanDateID;
    }

    public String getUniqueID() {
        return UniqueID;
    }

    public void setUniqueID(String uniqueID) {
        UniqueID = uniqueID;
    }

    public void setUserPlanDateID(int userPlanDateID) {
        UserPlanDateID = userPlanDateID;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any field added here needs a matching read at the same position in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(PlanDate);
        dest.writeInt(UserPlanMoveiD);
        dest.writeInt(PlanID);
        dest.writeInt(UserPlanDateID);
        dest.writeInt(MoveID);
    }
}
