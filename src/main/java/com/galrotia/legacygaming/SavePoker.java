/*
 * Holds one poker record as eighteen public String fields, with wagers, bankroll values and
 * results all kept as text.
 */
package com.galrotia.legacygaming;

public class SavePoker {

    public String UID, UserID, EMail, Date, Time, DealerCards, PlayerCards, DealerResult, PlayerResult, FinalResult, AnteWager, BackBetWager, OriginalBankroll, EndingBankroll, WinLoss, Custom1, Custom2, Custom3;

    public SavePoker() {

    }

    /**
     * The parameter order matches the field declaration order. Since all eighteen parameters are
     * Strings, the compiler cannot catch two arguments passed in the wrong order.
     */
    public SavePoker(String UID, String UserID, String EMail, String Date, String Time, String DealerCards, String PlayerCards, String DealerResult, String PlayerResult, String FinalResult, String AnteWager, String BackBetWager, String OriginalBankroll, String EndingBankroll, String WinLoss, String Custom1, String Custom2, String Custom3) {
        this.UID=UID;
        this.UserID=UserID;
        this.EMail=EMail;
        this.Date=Date;
        this.Time=Time;
        this.DealerCards=DealerCards;
        this.PlayerCards=PlayerCards;
        this.DealerResult=DealerResult;
        this.PlayerResult=PlayerResult;
        this.FinalResult=FinalResult;
        this.AnteWager=AnteWager;
        this.BackBetWager=BackBetWager;
        this.OriginalBankroll=OriginalBankroll;
        this.EndingBankroll=EndingBankroll;
        this.WinLoss=WinLoss;
        this.Custom1=Custom1;
        this.Custom2=Custom2;
        this.Custom3=Custom3;
    }
}
