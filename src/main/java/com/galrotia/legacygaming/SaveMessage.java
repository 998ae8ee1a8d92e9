/*
 * Holds one message record as public String fields; MainActivity reads Chips, Status and UserID
 * from it and MessageList displays all sixteen fields.
 */
package com.galrotia.legacygaming;

public class SaveMessage {

    /**
     * MainActivity treats a Chips value of "0" or "" as nothing to credit, writes the credited
     * amount into Custom1, and counts a message as answered when Status equals "Done".
     */
    public String UID, UserID, EMail, Status, MessageDate, MessageTime, Message, ResponseDate, ResponseTime, Response, Chips, Custom1, Custom2, Custom3, Custom4, Custom5;

    /**
     * Used by DataSnapshot.getValue(SaveMessage.class), which builds the object empty and then
     * fills its public fields.
     */
    public SaveMessage() {

    }

    public SaveMessage(String UID, String UserID, String EMail, String Status, String MessageDate, String MessageTime, String Message, String ResponseDate, String ResponseTime, String Response, String Chips, String Custom1, String Custom2, String Custom3, String Custom4, String Custom5) {
        this.UID=UID;
        this.UserID=UserID;
        this.EMail=EMail;
        this.Status=Status;
        this.MessageDate=MessageDate;
        this.MessageTime=MessageTime;
        this.Message=Message;
        this.ResponseDate=ResponseDate;
        this.ResponseTime=ResponseTime;
        this.Response=Response;
        this.Chips=Chips;
        this.Custom1=Custom1;
        this.Custom2=Custom2;
        this.Custom3=Custom3;
        this.Custom4=Custom4;
        this.Custom5=Custom5;
    }
}
