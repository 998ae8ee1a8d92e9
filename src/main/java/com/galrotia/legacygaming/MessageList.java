/*
 * Adapts a list of SaveMessage records to rows of the message_listview layout, one row per list
 * position. getView inflates a new row on every call, looks up sixteen TextViews by id and copies
 * the message's sixteen string fields into them unchanged. A null field shows as empty text, since
 * TextView treats null as an empty string.
 */
package com.galrotia.legacygaming;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public class MessageList extends ArrayAdapter<SaveMessage> {
    /**
     * Kept as an Activity, not a plain Context, because getView needs its getLayoutInflater.
     */
    private Activity context;
    /**
     * This is the same list handed to the superclass, so the positions ListView passes in, from 0
     * to getCount() - 1, index it directly.
     */
    private List<SaveMessage> messageList;

    public MessageList(Activity context, List<SaveMessage> messageList) {
        super(context, R.layout.message_listview, messageList);
        this.context = context;
        this.messageList = messageList;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        // A fresh view is inflated on every call and convertView is never reused, so nothing from
        // an earlier row can carry over.
        View listViewItem = inflater.inflate(R.layout.message_listview, null, true);

        TextView textViewUID = (TextView) listViewItem.findViewById(R.id.UIDtextview);
        TextView textViewUserID = (TextView) listViewItem.findViewById(R.id.UserIDtextview);
        TextView textViewEMail = (TextView) listViewItem.findViewById(R.id.EMailtextview);
        TextView textViewMessageDate = (TextView) listViewItem.findViewById(R.id.MessageDatetextview);
        TextView textViewMessageTime = (TextView) listViewItem.findViewById(R.id.MessageTimetextview);
        TextView textViewMessage = (TextView) listViewItem.findViewById(R.id.Messagetextview);
        TextView textViewResponseDate = (TextView) listViewItem.findViewById(R.id.ReplyDatetextview);
        TextView textViewResponseTime = (TextView) listViewItem.findViewById(R.id.ReplyTimetextview);
        TextView textViewResponse = (TextView) listViewItem.findViewById(R.id.Replytextview);
        TextView textViewStatus = (TextView) listViewItem.findViewById(R.id.Statustextview);
        TextView textViewChips = (TextView) listViewItem.findViewById(R.id.Chipstextview);
        TextView textViewCustom1 = (TextView) listViewItem.findViewById(R.id.Custom1textview);
        TextView textViewCustom2 = (TextView) listViewItem.findViewById(R.id.Custom2textview);
        TextView textViewCustom3 = (TextView) listViewItem.findViewById(R.id.Custom3textview);
        TextView textViewCustom4 = (TextView) listViewItem.findViewById(R.id.Custom4textview);
        TextView textViewCustom5 = (TextView) listViewItem.findViewById(R.id.Custom5textview);

        // The record is picked by position after all views are found; each view then gets the
        // field with the matching name.
        SaveMessage message = messageList.get(position);

        textViewUID.setText(message.UID);
        textViewUserID.setText(message.UserID);
        textViewEMail.setText(message.EMail);
        textViewMessageDate.setText(message.MessageDate);
        textViewMessageTime.setText(message.MessageTime);
        textViewMessage.setText(message.Message);
        textViewResponseDate.setText(message.ResponseDate);
        textViewResponseTime.setText(message.ResponseTime);
        textViewResponse.setText(message.Response);
        textViewStatus.setText(message.Status);
        textViewChips.setText(message.Chips);
        textViewCustom1.setText(message.Custom1);
        textViewCustom2.setText(message.Custom2);
        textViewCustom3.setText(message.Custom3);
        textViewCustom4.setText(message.Custom4);
        textViewCustom5.setText(message.Custom5);

        return listViewItem;
    }
}
