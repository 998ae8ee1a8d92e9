/*
 * Holds one roulette record as thirteen public String fields, keeping the wager total and bankroll
 * values as text.
 */
package com.galrotia.legacygaming;

public class SaveRoulette {

    public String UID, UserID, EMail, Date, Time, Result, TotalWagers, OriginalBankroll, EndingBankroll, WinLoss, Custom1, Custom2, Custom3;

    public SaveRoulette() {

    }

    /**
     * Arguments are assigned by position, in the same order as the field declaration.
     */
    public SaveRoulette(String UID, String UserID, String EMail, String Date, String Time, String Result, String TotalWagers,  String OriginalBankroll, String EndingBankroll, String WinLoss, String Custom1, String Custom2, String Custom3) {
        this.UID=UID;
        this.UserID=UserID;
        this.EMail=EMail;
        this.Date=Date;
        this.Time=Time;
        this.Result=Result;
        this.TotalWagers=TotalWagers;
        this.OriginalBankroll=OriginalBankroll;
        this.EndingBankroll=EndingBankroll;
        this.WinLoss=WinLoss;
        this.Custom1=Custom1;
        this.Custom2=Custom2;
        this.Custom3=Custom3;
    }
}
