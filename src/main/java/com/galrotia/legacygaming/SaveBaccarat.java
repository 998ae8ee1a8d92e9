/*
 * Holds one baccarat record as public String fields, amounts and card lists included. Callers
 * parse numeric fields themselves when they need arithmetic.
 */
package com.galrotia.legacygaming;

public class SaveBaccarat {

    /**
     * There are thirty-seven fields, and each of the eleven Wager fields, Player through BN9, has
     * a matching WinLoss field under the same prefix.
     */
    public String UID, UserID, EMail, Date, Time, Coup, Result, PlayerCards, BankerCards, PlayerWager, BankerWager, TieWager, PPairWager, BPairWager, Dragon7Wager, Panda8Wager, PN8Wager, PN9Wager, BN8Wager, BN9Wager, OriginalBankroll, EndingBankroll, WinLoss, Custom1, Custom2, Custom3, PlayerWinLoss, BankerWinLoss, TieWinLoss, PPairWinLoss, BPairWinLoss, Dragon7WinLoss, Panda8WinLoss, PN8WinLoss, PN9WinLoss, BN8WinLoss, BN9WinLoss;

    /**
     * A no-argument constructor and public fields are what reflective mappers such as Firebase's
     * DataSnapshot.getValue need to build an instance and fill it field by field.
     */
    public SaveBaccarat() {

    }

    /**
     * The parameters follow the field declaration order exactly. Because every parameter is a
     * String, swapping two arguments still compiles and silently stores values under the wrong
     * names.
     */
    public SaveBaccarat(String UID, String UserID, String EMail, String Date, String Time, String Coup, String Result, String PlayerCards, String BankerCards, String PlayerWager, String BankerWager, String TieWager, String PPairWager, String BPairWager, String Dragon7Wager, String Panda8Wager, String PN8Wager, String PN9Wager, String BN8Wager, String BN9Wager, String OriginalBankroll, String EndingBankroll, String WinLoss, String Custom1, String Custom2, String Custom3, String PlayerWinLoss, String BankerWinLoss, String TieWinLoss, String PPairWinLoss, String BPairWinLoss, String Dragon7WinLoss, String Panda8WinLoss, String PN8WinLoss, String PN9WinLoss, String BN8WinLoss, String BN9WinLoss) {
        this.UID=UID;
        this.UserID=UserID;
        this.EMail=EMail;
        this.Date=Date;
        this.Time=Time;
        this.Coup=Coup;
        this.Result=Result;
        this.PlayerCards=PlayerCards;
        this.BankerCards=BankerCards;
        this.PlayerWager=PlayerWager;
        this.BankerWager=BankerWager;
        this.TieWager=TieWager;
        this.PPairWager=PPairWager;
        this.BPairWager=BPairWager;
        this.Dragon7Wager=Dragon7Wager;
        this.Panda8Wager=Panda8Wager;
        this.PN8Wager=PN8Wager;
        this.PN9Wager=PN9Wager;
        this.BN8Wager=BN8Wager;
        this.BN9Wager=BN9Wager;
        this.OriginalBankroll=OriginalBankroll;
        this.EndingBankroll=EndingBankroll;
        this.WinLoss=WinLoss;
        this.Custom1=Custom1;
        this.Custom2=Custom2;
        this.Custom3=Custom3;
        this.PlayerWinLoss=PlayerWinLoss;
        this.BankerWinLoss=BankerWinLoss;
        this.TieWinLoss=TieWinLoss;
        this.PPairWinLoss=PPairWinLoss;
        this.BPairWinLoss=BPairWinLoss;
        this.Dragon7WinLoss=Dragon7WinLoss;
        this.Panda8WinLoss=Panda8WinLoss;
        this.PN8WinLoss=PN8WinLoss;
        this.PN9WinLoss=PN9WinLoss;
        this.BN8WinLoss=BN8WinLoss;
        this.BN9WinLoss=BN9WinLoss;
    }
}
