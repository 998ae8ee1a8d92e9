/*
 * Keeps the player's profile in a local SQLite table of ten text columns. insertUserData adds a
 * row, getUserData flattens every row into one newline-separated string, and updateUserData
 * rewrites the rows matching a UID. Each method opens the database itself and closes it before
 * returning, so calls need no setup beyond the constructor, and onCreate builds the table the
 * first time the database is opened.
 */
package com.galrotia.legacygaming;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class myDBHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "myDatabase"; // Database Name
    private static final String TABLE_NAMEUserData = "UserDataTable"; // table name
    private static final int DATABASE_VersionSettings = 1; // Database Version

    // table settings
    private static final String UID = "UID"; //Column 1

    private static final String Bankroll = "Bankroll"; // Column 4
    private static final String VIPChips = "VIPChips"; // Column 5
    private static final String UserID = "UserID"; //Column 2

    private static final String EMail = "EMail"; // Column 3
    private static final String Custom1= "Custom1"; // Column 6
    private static final String Custom2= "Custom2"; // Column 7
    private static final String Custom3= "Custom3"; // Column 8
    private static final String Custom4= "Custom4"; // Column 9
    private static final String Custom5= "Custom5"; // Column 10


    /**
     * No column is a key or unique, so each insert adds a row even when the same UID is already
     * stored.
     */
    private static final String CREATE_TABLEUserData ="CREATE TABLE "+ TABLE_NAMEUserData + " ("+UID +" TEXT, "+UserID +" TEXT ,"+EMail +
            " TEXT, "+Bankroll+ " TEXT ,"+VIPChips+ " TEXT,"+
            Custom1+ " TEXT,"+Custom2+ " TEXT,"+Custom3+ " TEXT,"+Custom4+ " TEXT,"+Custom5+ " TEXT);";

    private static final String DROP_TABLEUserData ="DROP TABLE IF EXISTS "+ TABLE_NAMEUserData;

    /**
     * The name argument chooses the database file; the concierge screen passes myDatabase.
     */
    public myDBHelper(Context context, String name) {
        super(context, name, null,DATABASE_VersionSettings);
    }
    @Override
    public void onCreate(SQLiteDatabase db) {db.execSQL(CREATE_TABLEUserData); }
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }


    /**
     * Arguments map to columns in table order; db.insert returns the new row id, or -1 when the
     * insert fails.
     */
    public long insertUserData(String uid, String userid, String eMail, String bankroll,String VipChips,String custom1,String custom2,String custom3,String custom4,String custom5) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(UID, uid);
        contentValues.put(UserID, userid);
        contentValues.put(EMail, eMail);
        contentValues.put(Bankroll, bankroll);
        contentValues.put(VIPChips,VipChips);
        contentValues.put(Custom1, custom1);
        contentValues.put(Custom2, custom2);
        contentValues.put(Custom3, custom3);
        contentValues.put(Custom4, custom4);
        contentValues.put(Custom5, custom5);
        long id = db.insert(TABLE_NAMEUserData, null, contentValues); //insert in database
        db.close();
        return id;
    }

    /**
     * Fields go out in column order, each followed by a newline, and rows follow one another, so
     * the first row fills split indexes 0 to 9. An empty table returns an empty string.
     */
    public  String getUserData() {
        SQLiteDatabase db = this.getReadableDatabase();
        String[] columns = {UID,UserID, EMail, Bankroll, VIPChips,Custom1,Custom2,Custom3,Custom4,Custom5,};
        Cursor cursor = db.query(TABLE_NAMEUserData,columns, null, null, null, null, null);
        StringBuilder buffer= new StringBuilder();
        while (cursor.moveToNext()) {
            // A NULL column gives null from getString, which the appends below write out as the
            // text null.
            String UID = cursor.getString(cursor.getColumnIndex(this.UID));
            String userID = cursor.getString(cursor.getColumnIndex(this.UserID));
            String eMail = cursor.getString(cursor.getColumnIndex(this.EMail));
            String bankroll = cursor.getString(cursor.getColumnIndex(this.Bankroll));
            String VIPChips = cursor.getString(cursor.getColumnIndex(this.VIPChips));
            String custom1 = cursor.getString(cursor.getColumnIndex(this.Custom1));
            String custom2 = cursor.getString(cursor.getColumnIndex(this.Custom2));
            String custom3 = cursor.getString(cursor.getColumnIndex(this.Custom3));
            String custom4 = cursor.getString(cursor.getColumnIndex(this.Custom4));
            String custom5 = cursor.getString(cursor.getColumnIndex(this.Custom5));



            buffer.append(UID+"\n" );  //0
            buffer.append(userID+"\n" );//1
            buffer.append(eMail+"\n" ); //2
            buffer.append(bankroll+"\n" ); //3
            buffer.append(VIPChips+"\n" ); //4
            buffer.append(custom1+"\n" ); //5
            buffer.append(custom2+"\n" ); //6
            buffer.append(custom3+"\n" ); //7
            buffer.append(custom4+"\n" );//8
            buffer.append(custom5+"\n" );//9


        }
        // Both are closed only after the loop has copied every value into the buffer.
        cursor.close();
         db.close();
        return buffer.toString();
    }
    /**
     * Every row whose UID column equals the UID argument gets all ten fields replaced, including
     * UID with the same value; the affected-row count is discarded and true is returned whether or
     * not any row matched.
     */
    public boolean updateUserData(String UID, String userID, String eMail, String bankroll,String vIPChips,String custom1,String custom2,String custom3,String custom4,String custom5) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(this.UID, UID);
        contentValues.put(this.UserID, userID);
        contentValues.put(this.EMail, eMail);
        contentValues.put(this.Bankroll, bankroll);
        contentValues.put(this.VIPChips, vIPChips);
        contentValues.put(this.Custom1, custom1);
        contentValues.put(this.Custom2, custom2);
        contentValues.put(this.Custom3, custom3);
        contentValues.put(this.Custom4, custom4);
        contentValues.put(this.Custom5, custom5);
        db.update(TABLE_NAMEUserData, contentValues, this.UID + " = ? ", new String[]{UID});
        db.close();
        return true;
    }

}
