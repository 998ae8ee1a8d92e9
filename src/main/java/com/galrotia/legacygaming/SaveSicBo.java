/*
 * Holds one Sic Bo round as a flat record of strings, so it can be written to and read back from
 * the realtime database by field name. The record has 13 round-level fields, then one wager and
 * one win/loss value for each of 53 bets. Every value, numbers included, is a String, so readers
 * must parse them. The baccarat screen reads each stored record under SicBo/<user ID> with
 * getValue(SaveSicBo.class) and sums Double.parseDouble(WinLoss). A record whose WinLoss is
 * missing or not numeric therefore makes that sum throw.
 */
package com.galrotia.legacygaming;

/**
 * The database mapper fills instances through the public fields and the empty constructor, so the
 * field names are the stored keys. Renaming a field changes the key it reads and writes, and old
 * records stop filling it.
 */
public class SaveSicBo {

    /**
     * Round-level values. TotalWagers and the bankrolls are kept as text too. WinLoss must hold a
     * number that Double.parseDouble accepts, because other screens add it into a running total.
     */
    public String UID, UserID, EMail, Date, Time, Result, TotalWagers, OriginalBankroll, EndingBankroll, WinLoss, Custom1, Custom2, Custom3;
    /**
     * Stake per bet, 53 in all: Big, Small, Even and Odd, AnyTriple, Triple1 to Triple6,
     * AnyDouble, Double1 to Double6, Total4 to Total17, fifteen TwoDice fields and Single1 to
     * Single6. Each has a WinLoss twin below with the same prefix. Adding a bet means a field in
     * both lists and two constructor parameters in matching places.
     */
    public String BigWager, SmallWager, EvenWager, OddWager, AnyTripleWager, Triple1Wager,
            Triple2Wager, Triple3Wager, Triple4Wager, Triple5Wager, Triple6Wager, AnyDoubleWager,
            Double1Wager, Double2Wager, Double3Wager, Double4Wager, Double5Wager, Double6Wager,
            Total4Wager, Total5Wager, Total6Wager, Total7Wager, Total8Wager, Total9Wager,
            Total10Wager, Total11Wager, Total12Wager, Total13Wager, Total14Wager, Total15Wager,
            Total16Wager, Total17Wager, TwoDice56Wager, TwoDice46Wager, TwoDice36Wager, TwoDice26Wager,
            TwoDice16Wager, TwoDice45Wager, TwoDice35Wager, TwoDice25Wager, TwoDice15Wager, TwoDice34Wager,
            TwoDice24Wager, TwoDice14Wager, TwoDice23Wager, TwoDice13Wager, TwoDice12Wager, Single1Wager,
            Single2Wager, Single3Wager, Single4Wager, Single5Wager, Single6Wager;
    /**
     * Result per bet, in the same order and with the same prefixes as the wager fields, so the
     * k-th wager pairs with the k-th win/loss.
     */
    public String BigWinLoss, SmallWinLoss, EvenWinLoss, OddWinLoss, AnyTripleWinLoss, Triple1WinLoss,
            Triple2WinLoss, Triple3WinLoss, Triple4WinLoss, Triple5WinLoss, Triple6WinLoss, AnyDoubleWinLoss,
            Double1WinLoss, Double2WinLoss, Double3WinLoss, Double4WinLoss, Double5WinLoss, Double6WinLoss,
            Total4WinLoss, Total5WinLoss, Total6WinLoss, Total7WinLoss, Total8WinLoss, Total9WinLoss,
            Total10WinLoss, Total11WinLoss, Total12WinLoss, Total13WinLoss, Total14WinLoss, Total15WinLoss,
            Total16WinLoss, Total17WinLoss, TwoDice56WinLoss, TwoDice46WinLoss, TwoDice36WinLoss, TwoDice26WinLoss,
            TwoDice16WinLoss, TwoDice45WinLoss, TwoDice35WinLoss, TwoDice25WinLoss, TwoDice15WinLoss, TwoDice34WinLoss,
            TwoDice24WinLoss, TwoDice14WinLoss, TwoDice23WinLoss, TwoDice13WinLoss, TwoDice12WinLoss, Single1WinLoss,
            Single2WinLoss, Single3WinLoss, Single4WinLoss, Single5WinLoss, Single6WinLoss;

    /**
     * Needed when records are read back: the mapper creates an empty object and then sets each
     * public field from the key of the same name. Without it, getValue(SaveSicBo.class) cannot
     * build the object.
     */
    public SaveSicBo() {

    }

    /**
     * Takes 119 strings in a fixed order: the 13 round fields, then the 53 wagers, then the 53
     * win/loss values, each block in field declaration order. Every parameter is a String, so
     * passing two in the wrong order still compiles and quietly stores a value under the wrong
     * key. Callers must therefore follow this order exactly.
     */
    public SaveSicBo(String UID, String UserID, String EMail, String Date, String Time,
                     String Result, String TotalWagers, String OriginalBankroll, String EndingBankroll, String WinLoss,
                     String Custom1, String Custom2, String Custom3, String BigWager, String SmallWager,
                     String EvenWager, String OddWager, String AnyTripleWager, String Triple1Wager, String Triple2Wager,
                     String Triple3Wager, String Triple4Wager, String Triple5Wager, String Triple6Wager, String AnyDoubleWager,
                     String Double1Wager, String Double2Wager, String Double3Wager, String Double4Wager, String Double5Wager,
                     String Double6Wager, String Total4Wager, String Total5Wager, String Total6Wager, String Total7Wager,
                     String Total8Wager, String Total9Wager, String Total10Wager, String Total11Wager, String Total12Wager,
                     String Total13Wager, String Total14Wager, String Total15Wager, String Total16Wager, String Total17Wager,
                     String TwoDice56Wager, String TwoDice46Wager, String TwoDice36Wager, String TwoDice26Wager, String TwoDice16Wager,
                     String TwoDice45Wager, String TwoDice35Wager, String TwoDice25Wager, String TwoDice15Wager, String TwoDice34Wager,
                     String TwoDice24Wager, String TwoDice14Wager, String TwoDice23Wager, String TwoDice13Wager, String TwoDice12Wager,
                     String Single1Wager, String Single2Wager, String Single3Wager, String Single4Wager, String Single5Wager,
                     String Single6Wager, String BigWinLoss, String SmallWinLoss, String EvenWinLoss, String OddWinLoss,
                     String AnyTripleWinLoss, String Triple1WinLoss, String Triple2WinLoss, String Triple3WinLoss, String Triple4WinLoss,
                     String Triple5WinLoss, String Triple6WinLoss, String AnyDoubleWinLoss, String Double1WinLoss, String Double2WinLoss,
                     String Double3WinLoss, String Double4WinLoss, String Double5WinLoss, String Double6WinLoss, String Total4WinLoss,
                     String Total5WinLoss, String Total6WinLoss, String Total7WinLoss, String Total8WinLoss, String Total9WinLoss,
                     String Total10WinLoss, String Total11WinLoss, String Total12WinLoss, String Total13WinLoss, String Total14WinLoss,
                     String Total15WinLoss, String Total16WinLoss, String Total17WinLoss, String TwoDice56WinLoss, String TwoDice46WinLoss,
                     String TwoDice36WinLoss, String TwoDice26WinLoss, String TwoDice16WinLoss, String TwoDice45WinLoss, String TwoDice35WinLoss,
                     String TwoDice25WinLoss, String TwoDice15WinLoss, String TwoDice34WinLoss, String TwoDice24WinLoss, String TwoDice14WinLoss,
                     String TwoDice23WinLoss, String TwoDice13WinLoss, String TwoDice12WinLoss, String Single1WinLoss, String Single2WinLoss,
                     String Single3WinLoss, String Single4WinLoss, String Single5WinLoss, String Single6WinLoss) {
        // Each line copies the parameter of the same name. The this. prefix is required because
        // the parameters shadow the fields.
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
        // Wager block starts here, in the same order as the wager parameters.
        this.BigWager=BigWager;
        this.SmallWager=SmallWager;
        this.EvenWager=EvenWager;
        this.OddWager=OddWager;
        this.AnyTripleWager=AnyTripleWager;
        this.Triple1Wager=Triple1Wager;
        this.Triple2Wager=Triple2Wager;
        this.Triple3Wager=Triple3Wager;
        this.Triple4Wager=Triple4Wager;
        this.Triple5Wager=Triple5Wager;
        this.Triple6Wager=Triple6Wager;
        this.AnyDoubleWager=AnyDoubleWager;
        this.Double1Wager=Double1Wager;
        this.Double2Wager=Double2Wager;
        this.Double3Wager=Double3Wager;
        this.Double4Wager=Double4Wager;
        this.Double5Wager=Double5Wager;
        this.Double6Wager=Double6Wager;
        this.Total4Wager=Total4Wager;
        this.Total5Wager=Total5Wager;
        this.Total6Wager=Total6Wager;
        this.Total7Wager=Total7Wager;
        this.Total8Wager=Total8Wager;
        this.Total9Wager=Total9Wager;
        this.Total10Wager=Total10Wager;
        this.Total11Wager=Total11Wager;
        this.Total12Wager=Total12Wager;
        this.Total13Wager=Total13Wager;
        this.Total14Wager=Total14Wager;
        this.Total15Wager=Total15Wager;
        this.Total16Wager=Total16Wager;
        this.Total17Wager=Total17Wager;
        // The TwoDice fields run from 56 down to 12 in this order, not in numeric order, and the
        // parameter list follows the same sequence.
        this.TwoDice56Wager=TwoDice56Wager;
        this.TwoDice46Wager=TwoDice46Wager;
        this.TwoDice36Wager=TwoDice36Wager;
        this.TwoDice26Wager=TwoDice26Wager;
        this.TwoDice16Wager=TwoDice16Wager;
        this.TwoDice45Wager=TwoDice45Wager;
        this.TwoDice35Wager=TwoDice35Wager;
        this.TwoDice25Wager=TwoDice25Wager;
        this.TwoDice15Wager=TwoDice15Wager;
        this.TwoDice34Wager=TwoDice34Wager;
        this.TwoDice24Wager=TwoDice24Wager;
        this.TwoDice14Wager=TwoDice14Wager;
        this.TwoDice23Wager=TwoDice23Wager;
        this.TwoDice13Wager=TwoDice13Wager;
        this.TwoDice12Wager=TwoDice12Wager;
        this.Single1Wager=Single1Wager;
        this.Single2Wager=Single2Wager;
        this.Single3Wager=Single3Wager;
        this.Single4Wager=Single4Wager;
        this.Single5Wager=Single5Wager;
        this.Single6Wager=Single6Wager;
        // Win/loss block starts here and mirrors the wager block one to one.
        this.BigWinLoss=BigWinLoss;
        this.SmallWinLoss=SmallWinLoss;
        this.EvenWinLoss=EvenWinLoss;
        this.OddWinLoss=OddWinLoss;
        this.AnyTripleWinLoss=AnyTripleWinLoss;
        this.Triple1WinLoss=Triple1WinLoss;
        this.Triple2WinLoss=Triple2WinLoss;
        this.Triple3WinLoss=Triple3WinLoss;
        this.Triple4WinLoss=Triple4WinLoss;
        this.Triple5WinLoss=Triple5WinLoss;
        this.Triple6WinLoss=Triple6WinLoss;
        this.AnyDoubleWinLoss=AnyDoubleWinLoss;
        this.Double1WinLoss=Double1WinLoss;
        this.Double2WinLoss=Double2WinLoss;
        this.Double3WinLoss=Double3WinLoss;
        this.Double4WinLoss=Double4WinLoss;
        this.Double5WinLoss=Double5WinLoss;
        this.Double6WinLoss=Double6WinLoss;
        this.Total4WinLoss=Total4WinLoss;
        this.Total5WinLoss=Total5WinLoss;
        this.Total6WinLoss=Total6WinLoss;
        this.Total7WinLoss=Total7WinLoss;
        this.Total8WinLoss=Total8WinLoss;
        this.Total9WinLoss=Total9WinLoss;
        this.Total10WinLoss=Total10WinLoss;
        this.Total11WinLoss=Total11WinLoss;
        this.Total12WinLoss=Total12WinLoss;
        this.Total13WinLoss=Total13WinLoss;
        this.Total14WinLoss=Total14WinLoss;
        this.Total15WinLoss=Total15WinLoss;
        this.Total16WinLoss=Total16WinLoss;
        this.Total17WinLoss=Total17WinLoss;
        this.TwoDice56WinLoss=TwoDice56WinLoss;
        this.TwoDice46WinLoss=TwoDice46WinLoss;
        this.TwoDice36WinLoss=TwoDice36WinLoss;
        this.TwoDice26WinLoss=TwoDice26WinLoss;
        this.TwoDice16WinLoss=TwoDice16WinLoss;
        this.TwoDice45WinLoss=TwoDice45WinLoss;
        this.TwoDice35WinLoss=TwoDice35WinLoss;
        this.TwoDice25WinLoss=TwoDice25WinLoss;
        this.TwoDice15WinLoss=TwoDice15WinLoss;
        this.TwoDice34WinLoss=TwoDice34WinLoss;
        this.TwoDice24WinLoss=TwoDice24WinLoss;
        this.TwoDice14WinLoss=TwoDice14WinLoss;
        this.TwoDice23WinLoss=TwoDice23WinLoss;
        this.TwoDice13WinLoss=TwoDice13WinLoss;
        this.TwoDice12WinLoss=TwoDice12WinLoss;
        this.Single1WinLoss=Single1WinLoss;
        this.Single2WinLoss=Single2WinLoss;
        this.Single3WinLoss=Single3WinLoss;
        this.Single4WinLoss=Single4WinLoss;
        this.Single5WinLoss=Single5WinLoss;
        this.Single6WinLoss=Single6WinLoss;
    }
}
