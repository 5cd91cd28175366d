/*
 * Runs a two-person chat for one order on Firebase Realtime Database and notifies the other user
 * through an FCM push. onCreate reads the other user's id, FCM token, image and order number from
 * the intent extras, and derives a shared conversation node from the two user ids. It then wires
 * the send button and attaches a listener through GetFcmData. Sending writes a ChatDbModel under
 * Conversations/orderNo/node_id and then calls sendPush. The listener rebuilds msgList from that
 * same path on every change, so the sender's own message appears through the listener rather than
 * being added locally, and onDestroy removes that listener.
 */
package com.briterix.foi.Activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briterix.foi.Adapters.ChatAdapter;
import com.briterix.foi.Base.BaseActivity;
import com.briterix.foi.Interfaces.ListSelector;
import com.briterix.foi.Models.ChatDbModel;
import com.briterix.foi.Models.ChatModel;
import com.briterix.foi.Models.PushSendModel;
import com.briterix.foi.R;
import com.briterix.foi.Retrofit.APIinterface;
import com.briterix.foi.Utilities.Constants;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ChatActivity extends BaseActivity implements ListSelector
{

    private RecyclerView  chat_list;
    private ChatAdapter adapter;
    EditText et_message;
    ImageView img_send,back;
    /**
     * user_id, driver_fcm and driver_img describe the other person in the chat and come from the
     * intent extras.
     */
    String user_id="",driver_fcm = "",driver_img="";
    LinearLayout img_back_button;
    TextView txt_page_title, title_name, contents;
    String orderNo = "";
    DatabaseReference dr;
    /**
     * Shared conversation key of the form "smallerId:largerId"; it keeps its empty default if
     * either id is not numeric.
     */
    String node_id = "";

    FirebaseDatabase database;
    DatabaseReference myRef;
    ValueEventListener listner;
    Query data_key;
    List<ChatModel> msgList = new ArrayList<>();
    String msg = "",userImage = "", fcm_token = "", from = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);

        chat_list = findViewById(R.id.chatrecycler);
        et_message = findViewById(R.id.message_edt);
        img_send = findViewById(R.id.send_img);
        back = findViewById(R.id.back);
        title_name = findViewById(R.id.title_name);

        database = FirebaseDatabase.getInstance();
        myRef = database.getReference();
        dr = FirebaseDatabase.getInstance().getReference();
        user_id=getIntent().getExtras().getString("userId");
        driver_fcm = getIntent().getExtras().getString("user_fcm_token");
        driver_img = getIntent().getExtras().getString("userImage");
        orderNo = getIntent().getExtras().getString("orderNo");
        Log.e("Other User id : ", "::" + user_id);
        Log.e("User id : ", preference.get_fcm_id());
        Log.e("Other driver id : ", driver_fcm);
        fcm_token = preference.getdevice_tocken();
        // Logs only whether the device token is present, not its value.
        Log.e("fcm token", fcm_token == null || fcm_token.isEmpty() ? "empty" : "set");
        // The conversation node puts the smaller user id first so both users share it
        try {
            // For example, own id 42 and other id 7 give "7:42", and the other user's device,
            // comparing 7 with 42, builds the same string; equal ids fall to the else branch.
            if (Integer.parseInt(preference.getUserId()) > Integer.parseInt(user_id)) {
                node_id = user_id + ":" + preference.getUserId();
                Log.e("node", user_id + ":" + preference.getUserId());

            } else {
                node_id = preference.getUserId() + ":" + user_id;
            }
        } catch (NumberFormatException nfe) {
            // A non-numeric id is only logged, and node_id keeps its empty default.
            Log.e("catch", nfe.getMessage());
        }

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        Log.e("Node id : ", node_id);

        img_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!et_message.getText().toString().isEmpty())
                {
                    msg = et_message.getText().toString();
                    // The field is cleared at once so the same text cannot be sent twice; the push
                    // callbacks clear it again.
                    et_message.setText("");
                    dr = FirebaseDatabase.getInstance().getReference().child("Conversations");
                    ChatDbModel model = new ChatDbModel();
                    model.setMessage(msg);
                    model.setUserId(Integer.parseInt(preference.getUserId()));
                    // push().getKey() only creates a unique, time-ordered key on the device
                    // without writing anything; the message is stored under
                    // Conversations/orderNo/node_id/key, so the keys sort messages by send time.
                    String key = dr.child(node_id).push().getKey();
                    dr.child(orderNo).child(node_id).child(key).setValue(model);
                    // The push is sent without waiting for the database write to complete.
                    sendPush(msg);
                }
            }
        });

        chat_list.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL,false));
        // The adapter gets the shared msgList that the listener refills, plus the other user's
        // image.
        adapter = new ChatAdapter(preference,msgList, getApplicationContext(), driver_img);
        chat_list.setAdapter(adapter);

        GetFcmData();

    }

    @Override
    public void selectedList(String data, int position) {
    }

    /**
     * Builds an FCM payload addressed to driver_fcm. The text goes in as the notification body and
     * message. The data block carries the sender's id, image, order number and own token, so the
     * receiver can open this chat pointing back at the sender.
     */
    void sendPush(String msg) {
        final PushSendModel push = new PushSendModel();
        push.setTo(driver_fcm);
        PushSendModel.NotificationBean notification = new PushSendModel.NotificationBean();
        PushSendModel.DataBean data = new PushSendModel.DataBean();
        data.setType("chat");
        data.setUserImage(preference.getProfileImage());
        data.setUserId(preference.getUserId());
        data.setOrderNo(orderNo);
        data.setUser_fcm_token(preference.getdevice_tocken());
        notification.setBody(msg);
        notification.setMessage(msg);
        notification.setClick_action("chat");
        push.setNotification(notification);
        push.setData(data);

        // The callback executor posts onto the main looper, so the callbacks can safely touch
        // et_message.
        final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constants.FCM_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new android.os.Handler(android.os.Looper.getMainLooper())::post)
                .build();

        // This replaces the inherited apiInterface field, so any later call through it from this
        // activity targets Constants.FCM_URL.
        apiInterface = retrofit.create(APIinterface.class);

        apiInterface.sendPush(push).enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                if (response.body() != null) {
                    et_message.setText("");
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                et_message.setText("");
            }
        });
    }

    public void GetFcmData() {
        // Listens to the same Conversations/orderNo/node_id path that the send button writes to.
        data_key = myRef.child("Conversations").child(orderNo).child(node_id);
        listner = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // A value listener receives the whole conversation on every change, so the list is
                // rebuilt from scratch rather than appended to.
                msgList.clear();
                if (snapshot.getValue() != null) {
                    for (DataSnapshot message : snapshot.getChildren()) {
                        if (message.getValue() != null) {

                            Gson gson = new Gson();
                            // message.getValue() gives a map of the child's fields; Gson turns it
                            // into a tree and then into a ChatModel, and the Firebase key is kept
                            // on the model as node_id.
                            JsonElement jsonElement = gson.toJsonTree(message.getValue());
                            ChatModel contentModel = gson.fromJson(jsonElement, ChatModel.class);
                            contentModel.setNode_id(message.getKey());
                            msgList.add(contentModel);
                        }
                    }
                    Log.e("Notification Size : ","" + msgList.size());
                    if (msgList.size()!=0)
                    {
                        // Scrolls to the last position, for example index 4 when five messages are
                        // loaded; it is skipped for an empty list, where that position would be
                        // -1.
                        chat_list.scrollToPosition(adapter.getItemCount()-1);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                Log.e("DatabaseError", "" + error);
            }
        };
        data_key.addValueEventListener(listner);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the listener so Firebase stops delivering changes to a destroyed activity.
        data_key.removeEventListener(listner);
    }
}
