/*
 * Holds one saved slots record as public String fields: the player's identifiers, a date and time,
 * five line values each paired with a wager, the bankroll before and after, a win/loss figure and
 * three free custom fields. Every value, numeric ones included, is kept as text, so a caller must
 * parse it before doing arithmetic.
 */
package com.galrotia.legacygaming;

public class SaveSlots {

    public String UID ;
    public String UserID ;
    public String EMail   ;
    public String Date   ;
    public String Time   ;

    public String         Line1;
    public String         Line2;
    public String         Line3;
    public String         Line4;
    public String         Line5;

    /**
     * Each wager pairs by number with the line field above, so Line3Wager belongs to Line3.
     */
    public String         Line1Wager;
    public String         Line2Wager;
    public String         Line3Wager;
    public String         Line4Wager;
    public String         Line5Wager;

    public String OriginalBankroll  ;
    public String EndingBankroll  ;
    public String WinLoss  ;

    public String Custom1;
    public String Custom2;
    public String Custom3;

    /**
     * Leaves every field null, so a caller can fill the public fields one by one.
     */
    public SaveSlots() {}

    /**
     * Copies all 21 arguments by position; since every parameter is a String, swapping two still
     * compiles, so call sites must keep exactly this order.
     */
    public SaveSlots(String UID, String UserID, String EMail, String date, String time,
                     String line1, String line2, String line3, String line4, String line5,
                     String line1Wager, String line2Wager, String line3Wager, String line4Wager, String line5Wager,
                     String orignalBankroll, String endingBankroll,
                     String winLoss,
                     String custom1, String custom2, String custom3) {
        this.UID = UID;
        this.UserID = UserID;
        this.EMail = EMail;
        this.Date = date;
        this.Time = time;

        this.Line1 = line1;
        this.Line2 = line2;
        this.Line3 = line3;
        this.Line4 = line4;
        this.Line5 = line5;

        this.Line1Wager = line1Wager;
        this.Line2Wager = line2Wager;
        this.Line3Wager = line3Wager;
        this.Line4Wager = line4Wager;
        this.Line5Wager = line5Wager;

        // The parameter is spelled orignalBankroll but fills OriginalBankroll.
        this.OriginalBankroll = orignalBankroll;
        this.EndingBankroll = endingBankroll;
        this.WinLoss = winLoss;

        this.Custom1 = custom1;
        this.Custom2 = custom2;
        this.Custom3 = custom3;
    }
}
