/*
 * Holds one user record as public String fields: identifiers, password and email, bankroll, paired
 * count-and-value fields for VIP chips, ad buy-ins and buy-ins, a win/loss figure and ten custom
 * fields. admin_fragment reads each child under Users into this class, and every amount stays text
 * until a caller parses it.
 */
package com.galrotia.legacygaming;

public class SaveUser {

    public String UID;
    public String UserID;
    public String Password;
    public String EMail;

    /**
     * Each count field sits before the value it counts, so VIPChipsCount pairs with VIPChips,
     * AdBuyinCount with AdBuyin, and BuyinCount with Buyin.
     */
    public String Bankroll;
    public String VIPChipsCount;
    public String VIPChips;
    public String AdBuyinCount;
    public String AdBuyin;
    public String BuyinCount;
    public String Buyin;
    public String WinLoss;

    public String Custom1;
    public String Custom2;
    public String Custom3;
    public String Custom4;
    public String Custom5;
    public String Custom6;
    public String Custom7;
    public String Custom8;
    public String Custom9;
    public String Custom10;

    /**
     * Firebase getValue(SaveUser.class), called in admin_fragment for every child of Users, needs
     * this public no-argument constructor and then fills the public fields whose names match the
     * stored keys.
     */
    public SaveUser() {
    }

    /**
     * Takes 22 Strings by position; because all of them share one type, a swapped pair still
     * compiles, so keep call sites in this order.
     */
    public SaveUser(String UID, String UserID, String Password, String EMail, String Bankroll,
                    String VIPChipsCount, String VIPChips,
                    String AdBuyinCount, String AdBuyin,
                    String BuyinCount, String Buyin, String WinLoss,

                    String Custom1,
                    String Custom2,
                    String Custom3,
                    String Custom4,
                    String Custom5,
                    String Custom6,
                    String Custom7,
                    String Custom8,
                    String Custom9,
                    String Custom10) {

        this.UID = UID;
        this.UserID = UserID;
        this.Password = Password;
        this.EMail = EMail;

        this.Bankroll = Bankroll;
        this.VIPChipsCount = VIPChipsCount;
        this.VIPChips = VIPChips;
        this.AdBuyinCount = AdBuyinCount;
        this.AdBuyin = AdBuyin;
        this.BuyinCount = BuyinCount;
        this.Buyin = Buyin;
        this.WinLoss = WinLoss;

        this.Custom1 = Custom1;
        this.Custom2 = Custom2;
        this.Custom3 = Custom3;
        this.Custom4 = Custom4;
        this.Custom5 = Custom5;
        this.Custom6 = Custom6;
        this.Custom7 = Custom7;
        this.Custom8 = Custom8;
        this.Custom9 = Custom9;
        this.Custom10 = Custom10;


    }
}
