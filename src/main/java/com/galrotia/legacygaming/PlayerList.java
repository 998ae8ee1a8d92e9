/*
 * Adapts a list of SaveUser records to player_listview rows, copying UserID, Bankroll, Buyin and
 * AdBuyin as they are and showing WinLoss as a number with two decimals.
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

public class PlayerList extends ArrayAdapter<SaveUser> {
    private Activity context;
    private List<SaveUser> playerList;

    public PlayerList(Activity context, List<SaveUser> playerList) {
        super(context, R.layout.player_listview, playerList);
        this.context = context;
        this.playerList = playerList;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        View listViewItem = inflater.inflate(R.layout.player_listview, null, true);

        TextView textViewUserID = (TextView) listViewItem.findViewById(R.id.UserIDtextview);
        TextView textViewWinLoss = (TextView) listViewItem.findViewById(R.id.UserWinLosstextview);
        TextView textViewBankroll = (TextView) listViewItem.findViewById(R.id.UserBankrolltextview);
        TextView textViewBuyin = (TextView) listViewItem.findViewById(R.id.UserBuyintextview);
        TextView textViewAdBuyin = (TextView) listViewItem.findViewById(R.id.UserAdBuyintextview);

        SaveUser player = playerList.get(position);

        textViewUserID.setText(player.UserID);
        // WinLoss is parsed and then formatted, so "12.5" shows as "12.50". An empty or
        // non-numeric WinLoss makes parseDouble throw, and the row cannot be built.
        textViewWinLoss.setText(String.format("%.2f", Double.parseDouble(player.WinLoss)));
        textViewBankroll.setText(player.Bankroll);
        textViewBuyin.setText(player.Buyin);
        textViewAdBuyin.setText(player.AdBuyin);

        return listViewItem;
    }
}
