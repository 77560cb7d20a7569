/*
 * List screen: a send reply is shown as a toast, and fetched messages are stored one by one and
 * then listed by text. The list is built from the database rather than from the reply, so earlier
 * messages appear too. It is built even when the reply fails to parse.
 */
package com.seldabex.go;

import android.app.ListActivity;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.seldabex.go.util.Databasehelper;
import com.seldabex.go.util.MessagesBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class MailActivity extends ListActivity {

	public void sendMessageResult(String result) {
		// The reply text is shown exactly as received.
		Toast.makeText(this, result, Toast.LENGTH_LONG).show();
	}

	/** Stores the messages ([{Id, Text, Sender, Date}]) and lists the latest ones. */
	public void getMessageResult(String result) {
		Databasehelper db = ((MyApplication) getApplication()).getDBHelperObject();
		try {
			JSONArray messages = new JSONArray(result);
			// Messages before a malformed entry are already stored when parsing stops.
			for (int i = 0; i < messages.length(); i++) {
				JSONObject message = messages.getJSONObject(i);
				MessagesBean mMessagesBean = new MessagesBean();
				mMessagesBean.setId(message.getInt("Id"));
				mMessagesBean.setText(message.getString("Text"));
				mMessagesBean.setSender(message.getInt("Sender"));
				mMessagesBean.setDate(message.getString("Date"));
				db.insertMessage(mMessagesBean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		List<String> texts = new ArrayList<String>();
		// Rebuilt from the database, so the list shows what is stored, not only this reply.
		for (MessagesBean mMessagesBean : db.getAllMessages(50)) {
			texts.add(mMessagesBean.getText());
		}
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, texts));
	}
}
