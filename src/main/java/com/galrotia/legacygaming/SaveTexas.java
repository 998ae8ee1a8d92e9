/*
 * Holds one saved Texas record as public String fields: the player's identifiers, a date and time,
 * the flop, turn and river cards, the dealer's and player's cards and results, a final result, one
 * wager per betting round, the bankroll before and after, a win/loss figure and three custom
 * fields. Cards, results and amounts are all stored as text in whatever format the caller writes,
 * so any numeric use needs parsing first.
 */
package com.galrotia.legacygaming;

public class SaveTexas {

    public String UID ;
    public String UserID ;
    public String EMail   ;
    public String Date ;
    public String Time ;

    public String FlopCards;
    public String TurnCards;
    public String RiverCards;

    public String DealerCards;
    public String PlayerCards ;
    public String DealerResult;
    public String PlayerResult;
    public String FinalResult;

    /**
     * One wager per round, matching the card fields above, with AnteWager placed before the flop.
     */
    public String   AnteWager;
    public String   FlopWager;
    public String  TurnWager;
    public String  RiverWager;

    public String OriginalBankroll ;
    public String EndingBankroll ;
    public String WinLoss ;

    public String Custom1;
    public String Custom2;
    public String Custom3;

    /**
     * Leaves every field null, so a caller can fill the public fields one by one.
     */
    public SaveTexas() {}

    /**
     * Takes 23 Strings in a fixed order: identity and timestamp, board cards, hands and results,
     * four wagers, bankrolls, win/loss, then customs; a swapped pair still compiles, so keep call
     * sites in this order.
     */
    public SaveTexas(String UID, String UserID, String EMail, String date, String time,
                     String flopCards, String turnCards, String riverCards,
                     String dealerCards, String playerCards, String dealerResult,
                     String playerResult, String finalResult,
                     String anteWager, String flopWager, String turnWager, String riverWager,
                     String orignalBankroll, String endingBankroll,
                     String winLoss, String custom1, String custom2, String custom3) {

        this.UID = UID;
        this.UserID = UserID;

        this.EMail = EMail;
        this.Date = date;
        this.Time = time;

        this.FlopCards = flopCards;
        this.TurnCards = turnCards;
        this.RiverCards = riverCards;

        this.DealerCards = dealerCards;
        this.PlayerCards = playerCards ;
        this.DealerResult = dealerResult;
        this.PlayerResult = playerResult;

        this.FinalResult = finalResult;

        this.AnteWager = anteWager;
        this.FlopWager = flopWager;
        this.TurnWager = turnWager;
        this.RiverWager = riverWager;

        // The parameter is spelled orignalBankroll but fills OriginalBankroll.
        this.OriginalBankroll = orignalBankroll;
        this.EndingBankroll = endingBankroll;
        this.WinLoss = winLoss;

        this.Custom1 = custom1;
        this.Custom2 = custom2;
        this.Custom3 = custom3;
    }
}
