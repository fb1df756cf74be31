/*
 * Shows a centered tips dialog whose picture is chosen from the event string passed in, and talks
 * to the rest of the app through the default EventBus. The constructor sets the layout, registers
 * the dialog as a subscriber and only then binds the views, so the layout must contain iv_tips,
 * iv_close and btn_check. The check button posts check_now with the event string and closes the
 * dialog. The close icon posts pic_fail, which this dialog also receives on the main thread and
 * answers by cancelling itself. Registration is dropped in onStop.
 */
package com.melvivan.camera;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.melvivan.camera.event.EventBusDefault;
import com.melvivan.camera.event.EventMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OperationTipsDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private ImageView iv_tips;
    private ImageView iv_close;
    private Button btn_check;

    String currentEvent;

    public OperationTipsDialog(Context context, View layout, int style,String currentEvent) {
        super(context, style);
        this.context = context;
        this.currentEvent=currentEvent;
        setContentView(layout);

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);

        // The guard skips a second register call for an instance that is already subscribed.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        initView();
    }

    private void initView() {
        iv_tips=findViewById(R.id.iv_tips);

        iv_close = findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);
        Glide.with(context)
                .load(R.drawable.iv_close)
                .into(iv_close);

        btn_check = findViewById(R.id.btn_check);
        btn_check.setOnClickListener(this);

                // A null or empty event leaves iv_tips without a picture; only "face", "surface"
                // and "basis" load one, and any other value loads none.
                if (currentEvent == null || TextUtils.isEmpty(currentEvent)) {
                    return;
                }
                switch (currentEvent) {
                    case "face":
                        Glide.with(context)
                                .load(R.drawable.iv_operation_tip1)
                                .into(iv_tips);
                        break;
                    case "surface":
                        Glide.with(context)
                                .load(R.drawable.iv_operation_tip2)
                                .into(iv_tips);
                        break;
                    case "basis":
                        Glide.with(context)
                                .load(R.drawable.iv_operation_tip3)
                                .into(iv_tips);
                        break;
                    default:
                        break;
                }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            // The dialog is not cancelled here; it closes when its own onReceiveMsg gets this
            // pic_fail message, as would any other registered subscriber.
            EventBus.getDefault().post(new EventMessage(EventBusDefault.pic_fail, ""));
        }
        else if(v.getId() == R.id.btn_check){
            EventBus.getDefault().post(new EventMessage(EventBusDefault.check_now, currentEvent));
            cancel();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(EventMessage event) {
        switch (event.getType()) {
            // Only pic_fail is handled; every other message type is ignored.
            case EventBusDefault.pic_fail:cancel();break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
